/*
 * The order states a FIX order is tracked by: N and four outcomes.
 */
package jfix;

public enum FixOrderState {
    N,
    FILLED,
    EXECUTED,
    REJECTED,
    CANCELLED
}
