/*
 * Fixed confirmation texts, each shown in a modal option dialog where the first option means yes.
 */
package feature.messages;

import java.awt.Component;

import javax.swing.JOptionPane;

public enum MessageCatalog {
    WINDOW_GROUP_CHANGE("The window already belongs to another group. Change its group?");

    private final String text;

    MessageCatalog(String text) {
        this.text = text;
    }

    // True when the user picks the first option.
    public boolean confirm(Component parent, String[] options) {
        // showOptionDialog returns the chosen index, or -1 when closed, so closing counts as no;
        // options needs at least one entry.
        return JOptionPane.showOptionDialog(parent, text, "Confirm", JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, options, options[0]) == 0;
    }
}
