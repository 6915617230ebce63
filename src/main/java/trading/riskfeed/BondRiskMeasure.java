package trading.riskfeed;

import com.ib.jolt.ref.price.MarkPriceType;

import riskfeed.api.RiskMeasureDescriptors;
import riskfeed.api.RiskMeasureValue;

public class BondRiskMeasure extends RiskMeasure {
    private volatile double price = Double.NaN;

    void setPrice(double price) {
        this.price = price;
    }

    // Its price; the mark holds its yield.
    public Double getValue() {
        return Double.valueOf(price);
    }

    // Finite and not Float.MAX_VALUE, which stands for "no value".
    public static boolean isValid(float value) {
        return !Float.isNaN(value) && !Float.isInfinite(value) && value != Float.MAX_VALUE;
    }

    // A real mark (the yield) is present.
    public boolean hasQuote() {
        RiskMeasureValue mark = getMarkValue();
        return mark != null && mark.getMarkPriceType() == MarkPriceType.REAL;
    }

    public boolean hasAnalytics() {
        return getExtendedAttribute(RiskMeasureDescriptors.DURATION) != null;
    }

    public boolean hasBondData() {
        return getExtendedAttribute(RiskMeasureDescriptors.ACCRUED_INTEREST) != null;
    }
}
