/*
 * Volatility kinds that LegVolatilityCalculator passes to VolatilityFormat for each leg.
 */
package jfix;

public enum VolType {
    NONE,
    DAILY,
    ANNUAL
}
