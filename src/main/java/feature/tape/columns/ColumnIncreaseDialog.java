/*
 * Wraps a yes/no JOptionPane over a frame; showDialog blocks until the user answers and stores
 * whether Yes was picked.
 */
package feature.tape.columns;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import feature.messages.Message;

/**
 * Asks whether a frame may grow to fit its columns.
 */
public class ColumnIncreaseDialog {
    private final JFrame frame;
    private final String text;
    private boolean confirmed;

    public ColumnIncreaseDialog(JFrame frame, Message message, String text) {
        this.frame = frame;
        this.text = text;
    }

    public void showDialog() {
        // Closing the dialog returns CLOSED_OPTION, which counts as not confirmed.
        confirmed = JOptionPane.showConfirmDialog(frame, text, "Time & Sales", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    public boolean isConfirmed() {
        return confirmed;
    }
}
