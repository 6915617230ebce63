/*
 * Immutable pair of a risk measure's numeric value and the mark price type attached to it. Both
 * fields are set once, in the constructor.
 */
package riskfeed.api;

import com.ib.jolt.ref.price.MarkPriceType;

public class RiskMeasureValue {
    private final double value;
    private final MarkPriceType markPriceType;

    public RiskMeasureValue(double value, MarkPriceType markPriceType) {
        this.value = value;
        this.markPriceType = markPriceType;
    }

    public double getValue() {
        return value;
    }

    public MarkPriceType getMarkPriceType() {
        return markPriceType;
    }
}
