package jmarketrules;

/**
 * A contract's market rules: the decimals of its prices.
 */
public class MarketRules {
    private final int decimals;

    public MarketRules(int decimals) {
        this.decimals = decimals;
    }

    public String format(double price) {
        return String.format("%." + decimals + "f", price);
    }
}
