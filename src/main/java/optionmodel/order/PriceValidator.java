package optionmodel.order;

import jclient.Order;

import jutils.thread.AtomicFlag;

import optionmodel.MarketDataListener;
import optionmodel.MarketDataManager;
import optionmodel.ValidationCallback;
import optionmodel.ValidationResult;

import stubs.StubQuote;

import twslaunch.jutils.thread.Delay;

/**
 * Checks an order's price against the quote: a price more than MAX_DEVIATION away from the ask
 * (buys) or the bid (sells) is OUT_OF_RANGE. Without a quote within the timeout the result is
 * NONE.
 */
public class PriceValidator {
    static final double MAX_DEVIATION = 0.1;

    private final MarketDataManager marketData;

    public PriceValidator(MarketDataManager marketData) {
        this.marketData = marketData;
    }

    public void check(Order order, double price, ValidationCallback callback, int timeout) {
        AtomicFlag lock = new AtomicFlag();
        MarketDataListener listener = new PriceCheckListener(this, order, price, lock, callback);
        this.marketData.addListener(order.getContract().getConid(), listener);
        Delay.runLater(timeout, new PriceCheckTask(this, lock, callback, order, listener));
    }

    static StubQuote resolveQuote(PriceValidator owner, Order order) {
        return owner.marketData.getQuote(order.getContract().getConid());
    }

    static ValidationResult validate(PriceValidator owner, Order order, double price, StubQuote quote) {
        if (quote == null) {
            return ValidationResult.NONE;
        }
        double reference = order.getAction() == '1' ? quote.ask : quote.bid;
        return Math.abs(price - reference) > reference * MAX_DEVIATION ? ValidationResult.OUT_OF_RANGE : ValidationResult.OK;
    }
}
