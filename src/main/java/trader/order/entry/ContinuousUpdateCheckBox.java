/*
 * Attribute check box that, on each action, asks the owning panel to apply its volatility again,
 * unless the panel has its events switched off.
 */
package trader.order.entry;

import jattrib.Attribute;
import jattrib.components.AttributeCheckBox;

/** Reapplies the volatility when ticked or unticked. */
class ContinuousUpdateCheckBox extends AttributeCheckBox {
    final VolatilityPanel owner;

    ContinuousUpdateCheckBox(VolatilityPanel owner, Attribute attribute) {
        super(attribute);
        this.owner = owner;
        addActionListener(e -> {
            if (VolatilityPanel.accessEventsEnabled(this.owner)) {
                VolatilityPanel.accessApplyVolatility(this.owner, true, false);
            }
        });
    }
}
