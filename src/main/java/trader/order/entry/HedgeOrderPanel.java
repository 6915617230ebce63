/*
 * Shows a short-sale slot as text beside a button wired to the given handler. The button is
 * enabled only while the panel is editable and not locked, and both flags are kept so that either
 * setter can work the state out again.
 */
package trader.order.entry;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jclient.ShortSaleSlot;

/** The hedge order's short-sale slot; it can be chosen while editable and not locked. */
class HedgeOrderPanel extends JPanel {
    private final JLabel slotLabel = new JLabel();
    private final JButton chooseButton = new JButton("Short sale...");
    private boolean editable;
    private boolean locked;

    HedgeOrderPanel(HedgeOrderHandler handler, boolean editable) {
        super(new FlowLayout(FlowLayout.LEADING, 4, 0));
        add(this.slotLabel);
        add(this.chooseButton);
        this.chooseButton.addActionListener(handler);
        // Starts with no slot shown and the button enabled as the flag says, since locked begins
        // false.
        setShortSaleSlot(null, editable);
    }

    /**
     * Changes only the text; the button keeps its last enabled state.
     */
    void setShortSaleSlot(ShortSaleSlot slot) {
        this.slotLabel.setText(slot == null ? "Hedge short sale: none" : "Hedge short sale: " + slot);
    }

    void setShortSaleSlot(ShortSaleSlot slot, boolean editable) {
        setShortSaleSlot(slot);
        this.editable = editable;
        this.chooseButton.setEnabled(this.editable && !this.locked);
    }

    void setLocked(boolean locked) {
        this.locked = locked;
        this.chooseButton.setEnabled(this.editable && !this.locked);
    }
}
