/*
 * Fills in the limit price of an AUTO_LIMIT order from the first usable top-of-book update. The
 * order must still be in state N; other orders are ignored. After one price is applied, the
 * listener removes itself.
 */
package optionmodel.order;

import jccp.MarketDataType;

import jfix.FixOrderState;

import jibtypes.OrderType;

import optionmodel.MarketDataListener;
import optionmodel.TradeUpdateTask;

class PriceTopListener implements MarketDataListener {
    final PositionSet positionSet;

    PriceTopListener(PositionSet positionSet) {
        this.positionSet = positionSet;
    }

    public boolean acceptsTop(MarketDataType type) {
        return type == MarketDataType.TOP;
    }

    @Override
    public void onPriceReceived(TradeUpdateTask update) {
        if (this.positionSet.order.getOrderType() != OrderType.AUTO_LIMIT || this.positionSet.order.getState() != FixOrderState.N) {
            return;
        }
        double price = this.positionSet.marketData.calculatePrice(this.positionSet.order, this.positionSet.order.getAction());
        // Double.MAX_VALUE means calculatePrice found no usable price. The listener stays
        // registered and waits for the next update.
        if (price == Double.MAX_VALUE) {
            return;
        }
        this.positionSet.order.getAttributes().setLimitPrice(price);
        this.positionSet.order.fireChanged();
        // Removal happens only after a price is set, so at most one limit price is written per
        // registration.
        this.positionSet.order.getSession().getMarketDataManager().removeListener(this);
    }
}
