/*
 * Enum of two constants, DEFAULT and HEDGING, with no fields.
 */
package trader.order;

public enum RoutingRule {
    DEFAULT,
    HEDGING
}
