package trader.exercise;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jclient.Client;
import jclient.ClientApp;
import jclient.TradingClient;
import ji18n.Language;
import stubs.StandInServer;
import trader.common.tag.TagKeys;
import trader.exercise.data.ExerciseInstruction;
import trader.exercise.data.FileExerciseInstruction;

class ExerciseTest {
    // The saved window states and the file chooser's start directory live in the home directory.
    @TempDir
    static Path home;
    /**
     * Kept so AfterAll can put the real home back.
     */
    private static String realHome;

    /**
     * A new server for each test instance, so positions changed by one test do not carry into the
     * next.
     */
    private final StandInServer server = new StandInServer();

    @BeforeAll
    static void useTemporaryHome() {
        realHome = System.getProperty("user.home");
        // Set before any test runs, so the app reads and writes its files in the temporary
        // directory.
        System.setProperty("user.home", home.toString());
    }

    @AfterAll
    static void restoreHome() {
        System.setProperty("user.home", realHome);
    }

    @AfterEach
    void closeWindows() throws Exception {
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                // Disposes every window, the main frame included, so a later showing lookup cannot
                // match a leftover.
                window.dispose();
            }
        });
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    private static <T extends Component> T find(Container c, Class<T> type, String name) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (name == null || name.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            T found = child instanceof Container ? find((Container) child, type, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // Waits for a showing window of the given type, or a dialog holding a component of that type.
    private static <T extends Component> T showing(Class<T> type) throws Exception {
        // Polls up to 100 times at 50 ms. Besides whole windows, it searches inside showing
        // dialogs, which is how the file chooser and option panes are found.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && type.isInstance(w)) {
                    return type.cast(w);
                }
                T found = w.isShowing() && w instanceof JDialog ? find(w, type, null) : null;
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not shown: " + type.getSimpleName());
    }

    /**
     * Connects a bare account to this test's server without starting the app, so the loader can be
     * driven directly.
     */
    private ExerciseInstructionLoader connectedLoader() {
        TradingClient account = new TradingClient();
        account.connect(server);
        return account.getExerciseLoader();
    }

    @Test
    void exerciseFromFileSubmitsTheValidLinesAndListsTheOthers() throws Exception {
        ClientApp.start(server);
        JMenu windows = (JMenu) Client.getMainFrame().getJMenuBar().getComponent(1);
        onEdt(() -> windows.getItem(0).doClick());
        ExerciseWindow window = showing(ExerciseWindow.class);
        // The long options of U1000001: not its stock, nor the other account's call.
        assertEquals(2, window.getModel().getRowCount());
        onEdt(() -> window.setVisible(false));
        onEdt(() -> windows.getItem(0).doClick());
        assertSame(window, showing(ExerciseWindow.class));

        Path file = home.resolve("instructions.txt");
        // Padding and a lowercase action are accepted, the blank line is skipped without a report
        // entry, the other account's line is refused, and free text cannot be read.
        Files.write(file, List.of(
                "U1000001, AAPL270115C00170000, exercise, 15, N",
                "U1000001,AAPL270115C00200000,LAPSE,4,N",
                "",
                "U2000002,AAPL270115C00170000,EXERCISE,5,N",
                "exercise everything"));
        // invokeLater because the chooser is modal and would block a waiting call.
        SwingUtilities.invokeLater(() -> find(window, JButton.class, TagKeys.EXERCISE_FROM_FILE.getText()).doClick());
        JFileChooser chooser = showing(JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(file.toFile());
            chooser.approveSelection();
        });
        // The confirmation comes first; answering it brings up a second pane, the report.
        JOptionPane confirm = showing(JOptionPane.class);
        onEdt(() -> confirm.setValue(JOptionPane.YES_OPTION));
        JOptionPane report = showing(JOptionPane.class);
        assertNotSame(confirm, report);
        // The report is the title followed by one line per refused instruction with its reason,
        // each ending in CRLF.
        assertEquals(Language.getString("Exercise_Err_Title") + " \r\n"
                + "  U2000002,AAPL270115C00170000,EXERCISE,5,N - not an account handled here\r\n"
                + "  exercise everything - cannot be read\r\n", report.getMessage());
        onEdt(() -> report.setValue(JOptionPane.OK_OPTION));

        // The call exercised in full (15 asked, 10 held) delivers 1000 shares; the other call lapsed.
        assertEquals(Map.of(265598, 1200), server.exercise().positions("U1000001"));
        assertEquals(Map.of(700005, 5), server.exercise().positions("U2000002"));
        // Once the report is closed, the window shows what is left.
        onEdt(() -> { });
        // The exercised and lapsed options leave no rows.
        assertEquals(0, window.getModel().getRowCount());
    }

    @Test
    void onlyWellFormedLinesParse() {
        // Fields are trimmed, account and symbol are upper-cased, the action is read without
        // regard to case, Y marks an override, and a parsed line has status 1.
        ExerciseInstruction lapse = new FileExerciseInstruction(" u1000001 , aapl270115c00200000 , Lapse , 3 , y ");
        assertEquals(1, lapse.getParseStatus());
        assertEquals("U1000001", lapse.getAccount());
        assertEquals("AAPL270115C00200000", lapse.getSymbol());
        assertEquals(ExerciseInstruction.LAPSE, lapse.getAction());
        assertEquals(3, lapse.getQuantity());
        assertTrue(lapse.isOverride());
        // Too few fields, an unknown action, a zero or non-numeric quantity, an unknown override
        // flag and an empty account or symbol each give status 0.
        for (String bad : new String[] {"U1,X,EXERCISE,1", "U1,X,HOLD,1,N", "U1,X,EXERCISE,0,N",
                "U1,X,EXERCISE,one,N", "U1,X,EXERCISE,1,maybe", ",X,EXERCISE,1,N", "U1,,EXERCISE,1,N"}) {
            assertEquals(0, new FileExerciseInstruction(bad).getParseStatus(), bad);
        }
    }

    /**
     * Requires that the loader refuses the line, and returns the status it set as the reason.
     */
    private static int refusal(ExerciseInstructionLoader loader, String line) {
        ExerciseInstruction instruction = new FileExerciseInstruction(line);
        assertFalse(loader.submitExercise(instruction, null));
        return instruction.getParseStatus();
    }

    @Test
    void refusalsGetTheirStatusUnlessOverridden() {
        ExerciseInstructionLoader loader = connectedLoader();
        // Three lines are refused with statuses 3, 4 and 5.
        assertEquals(3, refusal(loader, "U1000001,AAPL270115P00180000,EXERCISE,1,N"));
        assertEquals(4, refusal(loader, "U1000001,AAPL270115C00200000,EXERCISE,1,N"));
        assertEquals(5, refusal(loader, "U1000001,AAPL270115C00170000,LAPSE,1,N"));

        // The line that gave 4, marked Y, is accepted with status 6 and reaches the server, which
        // then holds 3 of contract 700003.
        ExerciseInstruction override = new FileExerciseInstruction("U1000001,AAPL270115C00200000,EXERCISE,1,Y");
        assertTrue(loader.submitExercise(override, null));
        assertEquals(6, override.getParseStatus());
        assertEquals(3, server.exercise().positions("U1000001").get(700003));
    }

    @Test
    void aRejectedOrderFailsWithStatus7AndTellsTheCallback() {
        ExerciseInstructionLoader loader = connectedLoader();
        List<Exception> errors = new ArrayList<>();
        // Two identical instructions for the whole holding: the first is sent with status 6. The
        // second passes the local check but is rejected by the server with status 7, and only that
        // one reaches the callback.
        ExerciseInstruction first = new FileExerciseInstruction("U1000001,AAPL270115C00170000,EXERCISE,10,N");
        ExerciseInstruction again = new FileExerciseInstruction("U1000001,AAPL270115C00170000,EXERCISE,10,N");
        assertTrue(loader.submitExercise(first, errors::add));
        // Not refreshed yet, the account still shows the position; the server has none left.
        assertTrue(loader.submitExercise(again, errors::add));
        assertEquals(6, first.getParseStatus());
        assertEquals(7, again.getParseStatus());
        assertEquals(1, errors.size());
    }

    @Test
    void theWindowIsRestoredAtStartOnlyWhenSavedOpen() throws Exception {
        // The key's space is escaped as the properties format needs.
        Path saved = home.resolve(".trading-client-windows.properties");
        Files.writeString(saved, "Exercise\\ Window=closed\n");
        ClientApp.main(new String[0]);
        // An empty event-thread task lets the startup's queued work run before the windows are
        // checked.
        onEdt(() -> { });
        for (Window w : Window.getWindows()) {
            assertFalse(w instanceof ExerciseWindow && w.isShowing());
        }
        // Called directly so the second start begins with no windows open.
        closeWindows();

        Files.writeString(saved, "Exercise\\ Window=open\n");
        ClientApp.main(new String[0]);
        assertTrue(showing(ExerciseWindow.class).isShowing());
    }
}
