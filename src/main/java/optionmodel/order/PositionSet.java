package optionmodel.order;

import java.util.Observable;
import java.util.Observer;

import jclient.Order;

import optionmodel.MarketDataListener;
import optionmodel.MarketDataManager;

import twslaunch.jutils.thread.Delay;

/**
 * Waits for a new AUTO_LIMIT order's limit price from the quotes (PriceTopListener), at most the
 * timeout, then runs the next step once, with or without a price.
 */
public class PositionSet implements Observer {
    final Order order;
    final MarketDataManager marketData;
    private Runnable next;

    public PositionSet(Order order, MarketDataManager marketData) {
        this.order = order;
        this.marketData = marketData;
    }

    public void start(int timeout, Runnable next) {
        this.next = next;
        MarketDataListener listener = new PriceTopListener(this);
        this.order.addObserver(this);
        this.marketData.addListener(this.order.getContract().getConid(), listener);
        Delay.runLater(timeout, () -> {
            new PriceTopTask(this, listener).run();
            proceed();
        });
    }

    // The listener fires a change once it has set the limit price.
    public void update(Observable observable, Object arg) {
        if (this.order.getAttributes().isPriceSet()) {
            proceed();
        }
    }

    private void proceed() {
        this.order.removeObserver(this);
        Runnable step = this.next;
        this.next = null;
        if (step != null) {
            step.run();
        }
    }
}
