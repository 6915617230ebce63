package trader.order.entry;

import jclient.ClearingValues;

import jfix.FixOrderState;

/** Where the hedge clears; it can be changed until the order is filled. */
class HedgeClearingModel {
    final VolatilityPanel owner;
    private ClearingValues clearing = ClearingValues.EMPTY;

    HedgeClearingModel(VolatilityPanel owner) {
        this.owner = owner;
    }

    ClearingValues getClearing() {
        return this.clearing;
    }

    void setClearing(ClearingValues clearing) {
        this.clearing = clearing;
    }

    boolean isEnabled() {
        return this.owner.getOrder().getState() != FixOrderState.FILLED;
    }
}
