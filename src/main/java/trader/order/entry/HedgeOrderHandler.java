/*
 * On an action event, asks the user for a borrow location. On OK, it stores a short-sale slot with
 * flags 0 on the entry workspace, using the order's account and the trimmed text, then updates the
 * owner for page 0; Cancel changes nothing.
 */
package trader.order.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import jclient.ShortSaleSlot;

/** Asks where the hedge borrows its shares and puts that slot on the ticket. */
class HedgeOrderHandler implements ActionListener {
    final VolatilityPanel owner;

    HedgeOrderHandler(VolatilityPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        String location = JOptionPane.showInputDialog(this.owner, "Borrow location of the hedge's short sale");
        if (location != null) {
            this.owner.getEntryState().setShortSaleSlot(new ShortSaleSlot(this.owner.getOrder().getAccount(), location.trim(), false), 0);
            this.owner.update(0);
        }
    }
}
