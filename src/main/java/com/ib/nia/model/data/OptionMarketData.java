/*
 * Bundles an option's price, how that price was marked, its greeks and its volatility into one
 * value fixed at construction, as delivered to DataServiceListener.onMarketData.
 */
package com.ib.nia.model.data;

import com.ib.jolt.ref.price.MarkPriceType;

public class OptionMarketData {
    private final double price;
    /**
     * PROJECTED when the price comes from the registry's model data.
     */
    private final MarkPriceType markPriceType;
    private final OptionGreeks greeks;
    private final Volatility volatility;

    public OptionMarketData(double price, MarkPriceType markPriceType, OptionGreeks greeks, Volatility volatility) {
        this.price = price;
        this.markPriceType = markPriceType;
        this.greeks = greeks;
        this.volatility = volatility;
    }

    public double getPrice() {
        return price;
    }

    public MarkPriceType getMarkPriceType() {
        return markPriceType;
    }

    public OptionGreeks getGreeks() {
        return greeks;
    }

    public Volatility getVolatility() {
        return volatility;
    }
}
