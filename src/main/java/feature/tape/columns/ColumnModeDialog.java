/*
 * Offers every TapeColumnMode in a modal input dialog with the first mode preselected, and keeps
 * the choice for the caller to read once showDialog returns.
 */
package feature.tape.columns;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import feature.messages.Message;

import jhmds.settings.TapeColumnMode;

/**
 * Asks which columns the Time&Sales tape shows. The selected mode is null after Cancel.
 */
public class ColumnModeDialog {
    private final Component parent;
    private final String text;
    private TapeColumnMode selectedMode;

    public ColumnModeDialog(JFrame parent, Message message, String text) {
        this(parent, text);
    }

    public ColumnModeDialog(JDialog parent, Message message, String text) {
        this(parent, text);
    }

    /**
     * Shared by the frame and dialog constructors; either kind of parent works here as a
     * JOptionPane parent Component.
     */
    private ColumnModeDialog(Component parent, String text) {
        this.parent = parent;
        this.text = text;
    }

    public void showDialog() {
        // showInputDialog returns the chosen array element as an Object, so the cast holds;
        // closing the dialog also gives null.
        selectedMode = (TapeColumnMode) JOptionPane.showInputDialog(parent, text, "Time & Sales Columns",
                JOptionPane.QUESTION_MESSAGE, null, TapeColumnMode.values(), TapeColumnMode.values()[0]);
    }

    public TapeColumnMode getSelectedMode() {
        return selectedMode;
    }
}
