/*
 * Tests the modal option dialog that ConstrainedFrame.chooseOption raises: which radio starts
 * selected, how OK, Enter, Escape, Cancel and closing answer, and how the "don't show again" box
 * disables the message. chooseOption blocks while the dialog is up, so it runs on a pooled thread
 * through a CompletableFuture. The test thread meanwhile finds the showing dialog, acts on it
 * through the event thread, and reads the answer from the shared future. JUnit makes a new
 * instance for each test, so the frame and message start fresh each time.
 */
package trader.constrained;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import feature.messages.Message;
import jclient.TradingClient;
import trader.common.tag.TextTag;

class ConstrainedOptionFrameTest {
    private static final ConstrainedFrameOption TAPE = ConstrainedFrameOption.REFRESH_TIME_SALES_TAPE;

    private final ConstrainedFrame frame = new ConstrainedFrame(new TradingClient(), null, "Tape", null);
    private final Message message = new Message("Refresh the tape now?");
    /**
     * Set by ask and read by result; only one question is outstanding at a time.
     */
    private CompletableFuture<ConstrainedFrameOption> answer;

    // Asks through the frame on another thread, since the modal dialog blocks, and returns the dialog once shown.
    private ConstrainedOptionFrame ask(ConstrainedFrameOption current) throws Exception {
        answer = CompletableFuture.supplyAsync(() -> frame.chooseOption(new TextTag("Refresh"), message, ConstrainedFrameOption.values(), current));
        // Tries up to 100 times at 50 ms apart, about 5 seconds, before failing.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof ConstrainedOptionFrame && w.isShowing()) {
                    return (ConstrainedOptionFrame) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("dialog not shown");
    }

    private ConstrainedFrameOption result(ConstrainedOptionFrame dialog) throws Exception {
        // Waits up to 5 seconds for the answer, then requires that the dialog has been disposed.
        ConstrainedFrameOption option = answer.get(5, TimeUnit.SECONDS);
        assertFalse(dialog.isDisplayable());
        return option;
    }

    private static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Looks up the action bound to the key in the root pane's WHEN_IN_FOCUSED_WINDOW map and runs
     * it directly, so the test needs neither focus nor a real key event.
     */
    private static void pressKey(ConstrainedOptionFrame dialog, int keyCode) throws Exception {
        onEdt(() -> {
            JRootPane root = dialog.getRootPane();
            Object key = root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(keyCode, 0));
            root.getActionMap().get(key).actionPerformed(new ActionEvent(root, ActionEvent.ACTION_PERFORMED, null));
        });
    }

    @Test
    void okReturnsTheChosenRadioAndKeepsAskingWhileUnchecked() throws Exception {
        // With no current option, no radio is selected, yet OK is already enabled.
        ConstrainedOptionFrame dialog = ask(null);
        JRadioButton radio = find(dialog, JRadioButton.class, TAPE.tag().getText());
        JButton ok = find(dialog, JButton.class, "OK");
        assertFalse(radio.isSelected());
        assertTrue(ok.isEnabled());
        onEdt(() -> {
            radio.doClick();
            ok.doClick();
        });
        assertSame(TAPE, result(dialog));
        // Leaving the box unchecked keeps the message enabled, so the question will be asked
        // again.
        assertTrue(message.isEnabled());
    }

    @Test
    void checkedBoxDisablesOkAndEnterStoresDontShowAgain() throws Exception {
        // With a current option given, the first radio found starts selected.
        ConstrainedOptionFrame dialog = ask(TAPE);
        assertTrue(find(dialog, JRadioButton.class, null).isSelected());
        JButton ok = find(dialog, JButton.class, "OK");
        // Checking the box disables OK, but Enter still answers with the current option.
        onEdt(() -> find(dialog, JCheckBox.class, null).doClick());
        assertFalse(ok.isEnabled());
        pressKey(dialog, KeyEvent.VK_ENTER);
        assertSame(TAPE, result(dialog));
        // The checked box has disabled the message.
        assertFalse(message.isEnabled());
        // Not shown again: the frame keeps the current option.
        assertNull(frame.chooseOption(new TextTag("Refresh"), message, ConstrainedFrameOption.values(), null));
    }

    @Test
    void cancelEscapeAndClosingGiveNull() throws Exception {
        // Cancel, Escape and closing the window each give null, each on a fresh dialog; none of
        // them disables the message.
        ConstrainedOptionFrame dialog = ask(TAPE);
        onEdt(() -> find(dialog, JButton.class, "Cancel").doClick());
        assertNull(result(dialog));

        ConstrainedOptionFrame again = ask(TAPE);
        pressKey(again, KeyEvent.VK_ESCAPE);
        assertNull(result(again));
        ConstrainedOptionFrame closed = ask(TAPE);
        onEdt(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
        assertNull(result(closed));
        assertTrue(message.isEnabled());
    }

    @Test
    void panelSizeIsTheGivenOneElseTheDefault() {
        Dimension given = new Dimension(321, 123);
        // A given size is used for the content pane exactly; the shared frame, built with null,
        // gets 400 by 300.
        assertEquals(given, new ConstrainedFrame(null, null, "Tape", given).getContentPane().getSize());
        assertEquals(new Dimension(400, 300), frame.getContentPane().getSize());
    }
}
