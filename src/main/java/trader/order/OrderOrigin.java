/*
 * Enum with one constant, ATTACHED_ORDERS, and no other state.
 */
package trader.order;

public enum OrderOrigin {
	ATTACHED_ORDERS
}
