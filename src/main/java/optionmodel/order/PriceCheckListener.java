/*
 * Listens for top-of-book prices and validates the order's price against the quote resolved by
 * PriceValidator. It shares an AtomicFlag with PriceCheckTask, so only whichever of the two sets
 * the flag first reports to the ValidationCallback.
 */
package optionmodel.order;

import jccp.MarketDataType;

import jclient.Order;

import jutils.thread.AtomicFlag;

import optionmodel.MarketDataListener;
import optionmodel.TradeUpdateTask;
import optionmodel.ValidationCallback;
import optionmodel.ValidationResult;

class PriceCheckListener implements MarketDataListener {
    final double price;
    final Order order;
    final AtomicFlag lock;
    final ValidationCallback callback;
    final PriceValidator owner;

    PriceCheckListener(PriceValidator owner, Order order, double price, AtomicFlag lock, ValidationCallback callback) {
        this.owner = owner;
        this.order = order;
        this.price = price;
        this.lock = lock;
        this.callback = callback;
    }

    public boolean acceptsTop(MarketDataType type) {
        return type == MarketDataType.TOP;
    }

    @Override
    public void onPriceReceived(TradeUpdateTask update) {
        ValidationResult result = PriceValidator.validate(this.owner, this.order, this.price, PriceValidator.resolveQuote(this.owner, this.order));
        // A null or NONE result leaves the flag unset and the listener registered, so a later
        // price update can still produce a verdict.
        if (result == null || result == ValidationResult.NONE) return;
        // only the first one to set the flag reports a result
        if (!this.lock.trySet(true)) {
            return;
        }
        this.callback.onValidated(result);
        // The listener unregisters itself after reporting, so later prices cannot trigger further
        // validation.
        this.order.getSession().getMarketDataManager().removeListener(this);
    }
}
