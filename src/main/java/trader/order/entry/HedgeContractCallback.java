/*
 * Consumer that receives the hedge option a lookup returned. It refills the owner's hedge contract
 * combo for the current order, selects that option, and enables the combo only when it holds more
 * than one item. It can then reapply the volatility and finally runs the follow-up callback.
 */
package trader.order.entry;

import java.util.function.Consumer;

import jcolumn.volatility.HedgingContractColumn;

import optionmodel.order.HedgeOption;

import veldaren.ItemComboBox;

/** Lists the hedge contracts and selects the one the service answered, then runs the callback. */
class HedgeContractCallback implements Consumer<HedgeOption> {
    final VolatilityPanel owner;
    final boolean volUpdateNeeded;
    final Runnable callback;

    HedgeContractCallback(VolatilityPanel owner, boolean volUpdateNeeded, Runnable callback) {
        this.owner = owner;
        this.volUpdateNeeded = volUpdateNeeded;
        this.callback = callback;
    }

    public void accept(HedgeOption option) {
        // An empty answer returns before the combo is touched, so the volatility step and the
        // callback are skipped as well.
        if (HedgeOption.isEmpty(option)) {
            return;
        }
        ItemComboBox combo = VolatilityPanel.getHedgeContractCombo(this.owner);
        HedgingContractColumn.populate(combo, this.owner.getOrder(), this.owner.getOrderAttributes(), this.owner.getContractInfo());
        combo.setSelectedItem(option);
        combo.setEnabled(combo.getItemCount() > 1);
        if (this.volUpdateNeeded) {
            VolatilityPanel.accessApplyVolatility(this.owner, true, false);
        }
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
