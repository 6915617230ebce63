package feature.tape;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jclient.Client;
import jclient.ClientApp;
import stubs.StandInServer;
import trader.tab.TabFrame;

class TimeSalesWindowTest {
    private TabFrame frame;
    private TapeWindow window;

    @BeforeEach
    void openFromTheMainFrame() throws Exception {
        ClientApp.start(new StandInServer());
        onEdt(() -> ((JMenu) Client.getMainFrame().getJMenuBar().getComponent(1)).getItem(0).doClick());
        frame = (TabFrame) frames().get(0);
        window = (TapeWindow) frame.getTab(0);
    }

    @AfterEach
    void closeWindows() throws Exception {
        onEdt(() -> frames().forEach(Window::dispose));
    }

    private static List<Frame> frames() {
        return List.of(Frame.getFrames()).stream().filter(f -> f instanceof TabFrame && f.isDisplayable()).toList();
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    private static void await(BooleanSupplier condition) throws Exception {
        boolean[] met = new boolean[1];
        for (int i = 0; i < 200 && !met[0]; i++) {
            Thread.sleep(25);
            onEdt(() -> met[0] = condition.getAsBoolean());
        }
        assertTrue(met[0], "condition not met in time");
    }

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
        awaitTape("ZZZZ - Time & Sales");
        Thread.sleep(200);
        assertEquals(0, table.getRowCount());
    }
}
