package optionmodel;

/** An option price worked out from volatility, with the underlying price and the delta it used. */
public class PriceCalculation {
    private final double price;
    private final double underlyingPrice;
    private final double delta;

    PriceCalculation(double price, double underlyingPrice, double delta) {
        this.price = price;
        this.underlyingPrice = underlyingPrice;
        this.delta = delta;
    }

    public double getPrice() {
        return this.price;
    }

    public double getUnderlyingPrice() {
        return this.underlyingPrice;
    }

    public double getDelta() {
        return this.delta;
    }
}
