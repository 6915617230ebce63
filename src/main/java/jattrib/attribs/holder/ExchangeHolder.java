/*
 * Declares SMART as the default exchange string shared across callers.
 */
package jattrib.attribs.holder;

public class ExchangeHolder {
    public static final String DEFAULT_EXCHANGE = "SMART";
}
