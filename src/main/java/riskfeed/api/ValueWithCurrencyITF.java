/*
 * Read access to a numeric value; only getValue is declared.
 */
package riskfeed.api;

public interface ValueWithCurrencyITF {
    double getValue();
}
