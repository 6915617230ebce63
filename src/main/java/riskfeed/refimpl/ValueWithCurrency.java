/*
 * Parses a number's text into an immutable value with its currency code, and prints it with two
 * decimals and digit grouping. Instances are created only through valueOf.
 */
package riskfeed.refimpl;

import riskfeed.api.ValueWithCurrencyITF;

public class ValueWithCurrency implements ValueWithCurrencyITF {
    private final double value;
    private final String currency;

    private ValueWithCurrency(double value, String currency) {
        this.value = value;
        this.currency = currency;
    }

    // Null when the text is no number. The account is not kept.
    public static ValueWithCurrencyITF valueOf(String value, String currency, String accountId) {
        try {
            return new ValueWithCurrency(Double.parseDouble(value), currency);
        } catch (NumberFormatException | NullPointerException e) {
            // A null text makes parseDouble throw NullPointerException, so null text also yields
            // null.
            return null;
        }
    }

    public double getValue() {
        return value;
    }

    public String toString() {
        return String.format("%,.2f %s", value, currency);
    }
}
