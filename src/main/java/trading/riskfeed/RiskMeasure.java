package trading.riskfeed;

import riskfeed.api.RiskMeasureDescriptors;
import riskfeed.api.RiskMeasureValue;

// The delta is NaN until greeks are applied.
public class RiskMeasure extends ExtendedAttributes {
    private volatile RiskMeasureValue markValue;

    RiskMeasure() {
        setExtAttrByEAD(RiskMeasureDescriptors.DELTA, Double.valueOf(Double.NaN));
    }

    public RiskMeasureValue getMarkValue() {
        return markValue;
    }

    public void setMarkValue(RiskMeasureValue markValue) {
        this.markValue = markValue;
    }

    // The mark's value, NaN without a mark.
    public Double getValue() {
        RiskMeasureValue mark = markValue;
        return Double.valueOf(mark == null ? Double.NaN : mark.getValue());
    }
}
