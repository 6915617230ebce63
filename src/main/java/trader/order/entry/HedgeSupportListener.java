package trader.order.entry;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** When hedging stops being allowed the hedge fields are reset; when it starts the volatility is reapplied. */
class HedgeSupportListener implements ChangeListener {
    final VolatilityPanel owner;

    HedgeSupportListener(VolatilityPanel owner) {
        this.owner = owner;
    }

    public void stateChanged(ChangeEvent e) {
        if (VolatilityPanel.accessHedgeAllowed(this.owner)) {
            VolatilityPanel.accessApplyVolatility(this.owner, false, true);
        } else {
            VolatilityPanel.accessResetFields(this.owner);
        }
    }
}
