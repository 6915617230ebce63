/*
 * Unregisters the given market data listener from the position set's order session; it pairs with
 * PriceTopListener to end its price wait.
 */
package optionmodel.order;

import optionmodel.MarketDataListener;

class PriceTopTask implements Runnable {
    final PositionSet positionSet;
    final MarketDataListener listener;

    PriceTopTask(PositionSet positionSet, MarketDataListener listener) {
        this.positionSet = positionSet;
        this.listener = listener;
    }

    public void run() {
        this.positionSet.order.getSession().getMarketDataManager().removeListener(this.listener);
    }
}
