/*
 * On any mouse click, opens a modal information dialog over the owner with a localised title,
 * showing the hedge order type and hedge contract id; it reads them from the order's attributes at
 * click time, so later edits show.
 */
package trader.order.entry;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import jattrib.Attributes;

import ji18n.Language;

/** Shows the hedge attached to the order. */
class AttachedHedgeLinkListener extends MouseAdapter {
    final VolatilityPanel owner;

    AttachedHedgeLinkListener(VolatilityPanel owner) {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent e) {
        Attributes attributes = this.owner.getOrderAttributes();
        JOptionPane.showMessageDialog(this.owner, "Hedge order type: " + attributes.getDeltaNeutralOrderType()
                + "\nHedge contract: " + attributes.getHedgeConid(), Language.get("View_AttachedHedgingOrder_Hint"), JOptionPane.INFORMATION_MESSAGE);
    }
}
