/*
 * Reapplies the owner panel's volatility each time a volatility type is chosen, with the same
 * arguments and enabled check as the hedge order type listener.
 */
package trader.order.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A newly chosen volatility type reapplies the volatility. */
class VolTypeListener implements ActionListener {
    final VolatilityPanel owner;

    VolTypeListener(VolatilityPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (VolatilityPanel.accessEventsEnabled(this.owner)) {
            VolatilityPanel.accessApplyVolatility(this.owner, true, false);
        }
    }
}
