package trader.order.entry;

import jibtypes.OrderType;

/**
 * Continues applying the volatility once the hedge side is known: the hedge order type is applied,
 * the hedge order panel follows, and the refresh runs when the price is to be updated.
 */
class SideResolvedCallback implements Runnable {
    final VolatilityPanel owner;
    final OrderType orderType;
    final Runnable refreshTask;
    final boolean updatePrice;
    final Object selectedHedgeContract;
    final boolean forceRefresh;
    final Runnable callback;

    SideResolvedCallback(VolatilityPanel owner, OrderType orderType, Runnable refreshTask, boolean updatePrice,
            Object selectedHedgeContract, boolean forceRefresh, Runnable callback) {
        this.owner = owner;
        this.orderType = orderType;
        this.refreshTask = refreshTask;
        this.updatePrice = updatePrice;
        this.selectedHedgeContract = selectedHedgeContract;
        this.forceRefresh = forceRefresh;
        this.callback = callback;
    }

    public void run() {
        VolatilityPanel.accessApplyVolatilityType(this.owner, this.orderType, this.forceRefresh, this.callback);
        VolatilityPanel.accessUpdateHedgeOrderVisibility(this.owner, this.orderType, this.selectedHedgeContract);
        if (this.updatePrice) {
            this.refreshTask.run();
        }
    }
}
