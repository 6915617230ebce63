/*
 * The reference price kinds: the bid or ask, or the average.
 */
package jfix;

public enum RefPriceType {
    BID_OR_ASK,
    AVERAGE
}
