/*
 * Label tied to a field through setLabelFor, for mnemonics and accessibility.
 */
package trader.order.entry;

import java.awt.Component;

import javax.swing.JLabel;

public class FieldLabel extends JLabel {

    public FieldLabel(Component field, String text) {
        super(text);
        setLabelFor(field);
    }
}
