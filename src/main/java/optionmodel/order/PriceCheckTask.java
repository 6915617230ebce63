/*
 * Runs as the fallback for a price check. If the shared AtomicFlag has not yet been set by
 * PriceCheckListener, it reports NONE and unregisters that listener.
 */
package optionmodel.order;

import jclient.Order;

import jutils.thread.AtomicFlag;

import optionmodel.MarketDataListener;
import optionmodel.ValidationCallback;
import optionmodel.ValidationResult;

class PriceCheckTask implements Runnable {
    final Order order;
    final ValidationCallback callback;
    final PriceValidator owner;
    final AtomicFlag lock;
    final MarketDataListener listener;

    PriceCheckTask(PriceValidator owner, AtomicFlag lock, ValidationCallback callback, Order order, MarketDataListener listener) {
        this.owner = owner;
        this.lock = lock;
        this.callback = callback;
        this.order = order;
        this.listener = listener;
    }

    public void run() {
        // reports NONE unless a listener has already reported a result
        if (!this.lock.trySet(true)) {
            return;
        }
        this.callback.onValidated(ValidationResult.NONE);
        // This removes the listener passed in, not the task itself. Once NONE is reported, the
        // listener stops receiving prices it could no longer act on.
        this.order.getSession().getMarketDataManager().removeListener(this.listener);
    }
}
