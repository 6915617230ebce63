/*
 * Keys that name risk measures by their display text: option greeks, implied volatility, market
 * value, and bond measures such as convexity, duration, DV01 and accrued interest.
 */
package riskfeed.api;

public interface RiskMeasureDescriptors {
    String DELTA = "Delta";
    String GAMMA = "Gamma";
    String VEGA = "Vega";
    String THETA = "Theta";
    String DELTA_TO_DIRECTUNDER = "Delta to direct underlying";
    String IMPLIED_VOLATILITY = "Implied volatility";
    String MONETARY_MARKET_VALUE = "Monetary market value";
    String CONVEXITY = "Convexity";
    String DURATION = "Duration";
    String DV01 = "DV01";
    String YR10_HEDGE_RATIO = "10-year hedge ratio";
    String ACCRUED_INTEREST = "Accrued interest";
}
