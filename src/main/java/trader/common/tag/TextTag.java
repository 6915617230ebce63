/*
 * Holds a fixed display text, readable through getText or text alike, and makes radio buttons
 * labelled with it; CONFIRM and CANCEL are shared instances.
 */
package trader.common.tag;

import javax.swing.JRadioButton;

public class TextTag {
    private final String text;

    public TextTag(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public String text() {
        return this.text;
    }

    public JRadioButton createRadioButton() {
        return new JRadioButton(this.text);
    }

    public static final TextTag CONFIRM = new TextTag("Confirm");
    public static final TextTag CANCEL = new TextTag("Cancel");
}
