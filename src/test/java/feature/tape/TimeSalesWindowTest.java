/*
 * Drives the Time & Sales window through its UI against a StandInServer. Each test opens the
 * window from the main frame's menu. Tests then type symbols, drop contracts, press navigation
 * keys and answer the column and window-limit dialogs, checking the tape's contract, rows, title
 * and columns. frame and window hold the first open TabFrame and its tape tab, and every
 * displayable TabFrame is disposed after each test. Changes made by one window show up in a shared
 * tape.
 */
package feature.tape;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.EnumSet;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ib.chart.ChartWindow;

import feature.messages.Messages;
import feature.tape.navigation.FilterNavigation;
import feature.tape.navigation.TapeNavigator;
import hmdscore.data.TapeFilterActionType;
import jclient.Client;
import jclient.ClientApp;
import jclient.Contract;
import jclient.ContractDetails;
import jclient.ContractRow;
import jclient.TableRow;
import jhmds.data.TimeRange;
import jhmds.settings.ColumnDescription;
import jhmds.settings.TapeColumnMode;
import stubs.StandInServer;
import trader.common.data.ContractTransferHandler;
import trader.constrained.ConstrainedOptionFrame;
import trader.tab.TabFrame;

class TimeSalesWindowTest {
    /**
     * Set by the BeforeEach method to the first displayable TabFrame; window is its first tab.
     */
    private TabFrame frame;
    private TapeWindow window;

    @BeforeEach
    void openFromTheMainFrame() throws Exception {
        ClientApp.start(new StandInServer());
        onEdt(() -> {
            // The main frame's second menu; every item titled "Time & Sales" is clicked.
            JMenu windows = (JMenu) Client.getMainFrame().getJMenuBar().getComponent(1);
            for (int i = 0; i < windows.getItemCount(); i++) {
                if ("Time & Sales".equals(windows.getItem(i).getText())) {
                    windows.getItem(i).doClick();
                }
            }
        });
        frame = (TabFrame) frames().get(0);
        window = (TapeWindow) frame.getTab(0);
    }

    @AfterEach
    void closeWindows() throws Exception {
        onEdt(() -> frames().forEach(Window::dispose));
    }

    /**
     * Only TabFrames still displayable, so frames disposed in earlier tests are skipped.
     */
    private static List<Frame> frames() {
        return List.of(Frame.getFrames()).stream().filter(f -> f instanceof TabFrame && f.isDisplayable()).toList();
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Up to 200 rounds of 25 ms, about 5 s. The condition is read on the event thread so Swing
     * state is seen after queued updates.
     */
    private static void await(BooleanSupplier condition) throws Exception {
        boolean[] met = new boolean[1];
        for (int i = 0; i < 200 && !met[0]; i++) {
            Thread.sleep(25);
            onEdt(() -> met[0] = condition.getAsBoolean());
        }
        assertTrue(met[0], "condition not met in time");
    }

    /**
     * Depth-first search that tests each child before descending into it; null when none matches.
     */
    private static <T extends Component> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sets the first text field, the symbol field, and fires its action as Enter would.
     */
    private void type(String symbol) throws Exception {
        onEdt(() -> {
            JTextField field = find(frame, JTextField.class);
            field.setText(symbol);
            field.postActionEvent();
        });
    }

    private JTable table() {
        return find(frame, JTable.class);
    }

    private TimeSalesTape tape() {
        return window.getTapePanel().getSession().getTape();
    }

    /**
     * A ZZZZ tape has no trades, so only the title is awaited for it.
     */
    private void awaitTape(String title) throws Exception {
        await(() -> frame.getTitle().equals(title) && (title.startsWith("ZZZZ") || table().getRowCount() > 0));
    }

    @Test
    void typedSymbolsShowTheirTradesAndTitle() throws Exception {
        type("aapl");
        awaitTape("AAPL @SMART - Time & Sales");
        JTable table = table();
        assertEquals(List.of("Time", "Price", "Size"), List.of(table.getColumnName(0), table.getColumnName(1), table.getColumnName(2)));
        double price = Double.parseDouble((String) table.getValueAt(0, 1));
        assertTrue(price > 186 && price < 194, "AAPL trades around its 190 reference: " + price);
        int size = (Integer) table.getValueAt(0, 2);
        assertTrue(size >= 100 && size <= 500 && size % 100 == 0);
        assertTrue(((String) table.getValueAt(0, 0)).compareTo((String) table.getValueAt(1, 0)) > 0 || table.getValueAt(0, 0).equals("00:00:00"),
                "newest first");

        type("MSFT");
        awaitTape("MSFT @SMART - Time & Sales");
        price = Double.parseDouble((String) table.getValueAt(0, 1));
        assertTrue(price > 400 && price < 420, "MSFT trades around its 410 reference: " + price);

        // A malformed symbol is ignored: the tape keeps MSFT.
        type("MS$FT");
        Thread.sleep(200);
        assertEquals("MSFT", tape().getActiveContract().getSymbol());

        type("ZZZZ");
        // An unknown symbol gets a title without an exchange and an empty table.
        awaitTape("ZZZZ - Time & Sales");
        Thread.sleep(200);
        assertEquals(0, table.getRowCount());
    }

    @Test
    void theSymbolFieldHasTheFocusOnceTheWindowIsActive() throws Exception {
        await(() -> frame.getFocusOwner() == find(frame, JTextField.class));
    }

    /**
     * Polls from the test thread for up to 5 s. Dialogs are opened with invokeLater because a
     * modal dialog does not return until it is closed; it keeps dispatching events, so onEdt still
     * runs while it is up.
     */
    private static <T extends Window> T shown(Class<T> type) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * Depth-first search for a JButton with exactly this text; null when there is none.
     */
    private static JButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton && text.equals(((JButton) child).getText())) {
                return (JButton) child;
            }
            JButton found = child instanceof Container ? button((Container) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void droppedContractReplacesTheTapeAndOutsideOpensAWindow() throws Exception {
        TapeTransferHandler handler = (TapeTransferHandler) table().getTransferHandler();
        // Dropping plain text onto the table switches the tape to that symbol.
        onEdt(() -> handler.importData(table(), new StringSelection("TSLA")));
        awaitTape("TSLA @SMART - Time & Sales");

        // Only a ContractRow first row counts.
        TableRow plain = () -> new Contract("MSFT");
        // The first row is not a ContractRow, so the drop is ignored even though the second row is
        // one.
        onEdt(() -> handler.importData(table(), rows(plain, new ContractRow(new Contract("AAPL")))));
        Thread.sleep(200);
        assertEquals("TSLA", tape().getActiveContract().getSymbol());

        JComponent main = (JComponent) Client.getMainFrame().getContentPane();
        // A drop on the main frame's content pane opens a second TabFrame and leaves this tape on
        // TSLA.
        onEdt(() -> main.getTransferHandler().importData(main, rows(new ContractRow(new Contract("MSFT")))));
        await(() -> frames().size() == 2);
        assertEquals("TSLA", tape().getActiveContract().getSymbol());
    }

    /**
     * Offers only the ROWS flavour and returns the given array for it.
     */
    private static Transferable rows(TableRow... rows) {
        return new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] {ContractTransferHandler.ROWS};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return flavor.equals(ContractTransferHandler.ROWS);
            }

            public Object getTransferData(DataFlavor flavor) {
                return rows;
            }
        };
    }

    // As pressed with the focus in the component: its own bindings come first.
    private void press(Component focused, int key) throws Exception {
        // Sends Ctrl plus the key through processKeyBindings with the given component as source.
        onEdt(() -> SwingUtilities.processKeyBindings(new KeyEvent(focused, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, key, KeyEvent.CHAR_UNDEFINED)));
    }

    @Test
    void barKeysMoveTheTapeAndReverseUndoesTheLastMove() throws Exception {
        type("AAPL");
        awaitTape("AAPL @SMART - Time & Sales");
        FilterNavigation navigation = window.getTapePanel().getSession().getNavigation();
        long before = System.currentTimeMillis();
        // Ctrl+Left from the symbol field steps back one bar. The range spans TapeNavigator.BAR
        // and ends at least one bar before the key press, with 1 s of slack, and all rows are
        // earlier than its end.
        press(find(frame, JTextField.class), KeyEvent.VK_LEFT);
        await(() -> !TimeRange.isNone(navigation.getRange()) && !navigation.getRows().isEmpty());
        TimeRange bar = navigation.getRange();
        assertEquals(TapeNavigator.BAR, bar.end() - bar.start());
        assertTrue(bar.end() <= before - TapeNavigator.BAR + 1000);
        assertTrue(navigation.getRows().stream().allMatch(r -> r.time() < bar.end()));

        // Forward into the last bar follows the latest trades again.
        press(table(), KeyEvent.VK_RIGHT);
        await(() -> TimeRange.isNone(navigation.getRange()));
        // Ctrl+R restores the range that Ctrl+Right left.
        press(table(), KeyEvent.VK_R);
        await(() -> !TimeRange.isNone(navigation.getRange()));
    }

    @Test
    void columnDialogStoresTheChosenModeAndStopsAsking() throws Exception {
        type("AAPL");
        awaitTape("AAPL @SMART - Time & Sales");
        // The window's saved columns are applied on its first activation.
        await(frame::isActive);
        ChartWindow[] chart = new ChartWindow[1];
        // The MSFT chart provides the Time & Sales button used below.
        onEdt(() -> chart[0] = ChartWindow.open("MSFT"));
        // Made before the mode changes, so it shows that a tape without columns follows later
        // changes; destroyed in finally.
        TimeSalesTape plain = new TimeSalesTape();
        try {
            // With no parent the dialog goes on the main frame.
            SwingUtilities.invokeLater(() -> window.showColumnsDialog(null));
            JDialog orphan = shown(JDialog.class);
            assertSame(Client.getMainFrame(), orphan.getOwner());
            onEdt(() -> button(orphan, "Cancel").doClick());
            SwingUtilities.invokeLater(() -> window.showColumnsDialog(table()));
            JDialog dialog = shown(JDialog.class);
            onEdt(() -> button(dialog, "Cancel").doClick());
            onEdt(() -> {});
            assertTrue(Messages.COLUMN_MODE.isEnabled());
            assertEquals(TapeColumnMode.COMPACT, tape().getColumnMode());

            int width = frame.getWidth();
            // The flag is still on, so the chart's button asks again. OK with EXTENDED switches
            // the message off, sets the mode on both tapes and shows MSFT here.
            SwingUtilities.invokeLater(() -> button(chart[0], "Time & Sales").doClick());
            JDialog again = shown(JDialog.class);
            onEdt(() -> {
                find(again, JComboBox.class).setSelectedItem(TapeColumnMode.EXTENDED);
                button(again, "OK").doClick();
            });
            onEdt(() -> {});
            assertFalse(Messages.COLUMN_MODE.isEnabled());
            assertEquals(TapeColumnMode.EXTENDED, tape().getColumnMode());
            // A tape made without columns reads the configured ones and follows their change.
            assertEquals(TapeColumnMode.EXTENDED, plain.getColumnMode());
            awaitTape("MSFT @SMART - Time & Sales");
            await(() -> table().getColumnCount() == 4 && "SMART".equals(table().getValueAt(0, 3)));
            // The frame widens by what the columns grew.
            await(() -> frame.getWidth() == width + ColumnDescription.EXCHANGE.width());
        } finally {
            plain.destroy();
            onEdt(() -> chart[0].dispose());
            // Restores the flag and the configured COMPACT mode so later tests start from them.
            Messages.COLUMN_MODE.setFlag(true);
            ClientApp.instance().getSettings().getWorkspace().getHmdsSettings().getTimeSalesConfig().setMode(TapeColumnMode.COMPACT);
        }
    }

    @Test
    void forexLocksTheTapeEmptyAndBlockFiltersShowInTheTitle() throws Exception {
        // A forex contract locks the tape with Contract.NONE; typing a stock symbol unlocks it.
        onEdt(() -> tape().setContract(new ContractDetails("EUR", 12087792, jfix.SecType.CASH, "IDEALPRO")));
        assertTrue(tape().isContractLocked());
        assertSame(Contract.NONE, tape().getActiveContract());

        type("AAPL");
        awaitTape("AAPL @SMART - Time & Sales");
        assertFalse(tape().isContractLocked());
        FilterNavigation navigation = window.getTapePanel().getSession().getNavigation();
        JComboBox<?> filter = find(frame, JComboBox.class);
        // Index 1 shows only block trades and index 2 excludes them, each named in the title. The
        // table shows exactly the navigation's rows.
        onEdt(() -> filter.setSelectedIndex(1));
        assertEquals("AAPL @SMART - Time & Sales (only blocks)", frame.getTitle());
        assertTrue(navigation.getRows().stream().allMatch(r -> r.size() >= FilterNavigation.BLOCK_SIZE));
        assertEquals(navigation.getRows().size(), table().getRowCount());
        onEdt(() -> filter.setSelectedIndex(2));
        assertEquals("AAPL @SMART - Time & Sales (no blocks)", frame.getTitle());
        assertTrue(navigation.getRows().stream().noneMatch(r -> r.size() >= FilterNavigation.BLOCK_SIZE));
        assertFalse(navigation.getRows().isEmpty());
        // With both block actions set, the title shows only blocks.
        onEdt(() -> navigation.setActions(EnumSet.of(TapeFilterActionType.FILTER_ONLY_BLOCKS, TapeFilterActionType.FILTER_EXCLUDE_BLOCKS)));
        assertEquals("AAPL @SMART - Time & Sales (only blocks)", frame.getTitle());

        // An option's tape is not block-filtered: no suffix, and it lists every trade.
        type("AAPL270115C00190000");
        await(() -> tape().getActiveContract().getSecType() == jfix.SecType.OPTION && table().getRowCount() > 0);
        assertFalse(frame.getTitle().contains("("), frame.getTitle());
        assertTrue(navigation.getRows().stream().anyMatch(r -> r.size() < FilterNavigation.BLOCK_SIZE));
    }

    @Test
    void pastTheWindowLimitTheLastWindowShowsTheContractWhenChosen() throws Exception {
        // Two more windows besides the one from BeforeEach make three. A fourth contract then
        // brings up the limit dialog: Cancel adds no frame, and OK also adds none but moves the
        // last frame to TSLA.
        ChartTimeSalesWindow timeSales = Client.instance().getModules().getTimeSales();
        onEdt(() -> {
            timeSales.open(new Contract("AAPL"), null);
            timeSales.open(new Contract("MSFT"), null);
        });
        assertEquals(3, frames().size());
        for (String choice : new String[] {"Cancel", "OK"}) {
            SwingUtilities.invokeLater(() -> timeSales.open(new Contract("TSLA"), null));
            ConstrainedOptionFrame dialog = shown(ConstrainedOptionFrame.class);
            onEdt(() -> button(dialog, choice).doClick());
            await(() -> !dialog.isDisplayable());
            assertEquals(3, frames().size());
        }
        TapeWindow last = (TapeWindow) ((TabFrame) frames().get(2)).getTab(0);
        await(() -> last.getTapePanel().getSession().getTape().getActiveContract().getSymbol().equals("TSLA"));
    }

    @Test
    void openFrameFromAChartReusesTheLastPlacementAndRefusesAnInvalidContract() throws Exception {
        ChartTimeSalesWindow timeSales = Client.instance().getModules().getTimeSales();
        TimeZone utc = TimeZone.getTimeZone("UTC");
        // With the column message off, openFrame shows no column dialog.
        Messages.COLUMN_MODE.setFlag(false);
        try {
            JFrame[] opened = new JFrame[2];
            onEdt(() -> {
                // A contract with an invalid symbol gives null. A valid one reuses the existing
                // frame with the given time zone, so only one frame stays open.
                opened[0] = timeSales.openFrame(null, "chart", null, null, new Contract("A$"), utc, 0, 0, 0);
                opened[1] = timeSales.openFrame(null, "chart", null, null, new Contract("AAPL"), utc, 0, 0, 0);
            });
            assertNull(opened[0]);
            assertSame(frame, opened[1]);
            awaitTape("AAPL @SMART - Time & Sales");
            assertSame(utc, tape().getTimeZone());
            assertEquals(1, frames().size());
        } finally {
            Messages.COLUMN_MODE.setFlag(true);
        }
    }
}
