/*
 * Reapplies the owner panel's volatility each time a hedge order type is chosen, passing true then
 * false, but only while the panel's events are enabled.
 */
package trader.order.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A newly chosen hedge order type reapplies the volatility. */
class OrderTypeSelectionListener implements ActionListener {
    final VolatilityPanel owner;

    OrderTypeSelectionListener(VolatilityPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (VolatilityPanel.accessEventsEnabled(this.owner)) {
            VolatilityPanel.accessApplyVolatility(this.owner, true, false);
        }
    }
}
