package optionmodel.order;

import jccp.MarketDataType;

import jfix.FixOrderState;

import jibtypes.OrderType;

import optionmodel.MarketDataListener;
import optionmodel.TradeUpdateTask;

/**
 * Fills in the limit price of a new AUTO_LIMIT order from the first usable TOP update.
 */
class PriceTopListener implements MarketDataListener {
    final PositionSet order;

    PriceTopListener(PositionSet positionSet) {
        this.order = positionSet;
    }

    public boolean acceptsTop(MarketDataType type) {
        return type == MarketDataType.TOP;
    }

    @Override
    public void onPriceReceived(TradeUpdateTask update) {
        // Other order types, or orders no longer in state N, are ignored, and the listener stays
        // registered.
        if (this.order.order.getOrderType() != OrderType.AUTO_LIMIT || this.order.order.getState() != FixOrderState.N) {
            return;
        }
        double price = this.order.priceCalculator.calculatePrice(this.order.order, this.order.order.getAction());
        // Double.MAX_VALUE means no price could be calculated, so the listener waits for the next
        // update.
        if (price == Double.MAX_VALUE) {
            return;
        }
        this.order.order.getAttributes().setLimitPrice(price);
        this.order.order.fireChanged();
        // Removing itself ensures the limit price is set at most once.
        this.order.order.getSession().getMarketDataManager().removeListener(this);
    }
}
