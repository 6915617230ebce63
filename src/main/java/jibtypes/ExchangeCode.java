/*
 * Exchange codes; ExchangeCodeTable uses their ordinals as ids, so reordering changes ids.
 */
package jibtypes;

public enum ExchangeCode {
    DEFAULT,
    SMART,
    IDEALPRO
}
