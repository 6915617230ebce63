/*
 * Passes each action event to the owner's hedge-contract-selected hook and drops events while the
 * owner's events are disabled.
 */
package trader.order.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HedgeContractSelectionListener implements ActionListener {
    final VolatilityPanel owner;

    HedgeContractSelectionListener(VolatilityPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (VolatilityPanel.accessEventsEnabled(this.owner)) {
            VolatilityPanel.accessHedgeContractSelected(this.owner);
        }
    }
}
