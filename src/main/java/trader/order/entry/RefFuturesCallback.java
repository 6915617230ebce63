/*
 * Takes the hedge option the service answers with and makes it the selected item of the owner
 * panel's reference futures combo.
 */
package trader.order.entry;

import java.util.function.Consumer;

import optionmodel.order.HedgeOption;

/** Selects the reference futures the service answered. */
class RefFuturesCallback implements Consumer<HedgeOption> {
    final VolatilityPanel owner;

    RefFuturesCallback(VolatilityPanel owner) {
        this.owner = owner;
    }

    public void accept(HedgeOption option) {
        // An empty option is ignored, so the current selection stays.
        if (!HedgeOption.isEmpty(option)) {
            VolatilityPanel.getRefFuturesCombo(this.owner).setSelectedItem(option);
        }
    }
}
