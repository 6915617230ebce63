/*
 * Names the kinds of change an AttachedOrderEvent reports through getType.
 */
package trader.extendedentry.attached;

public class AttachedOrdersEvent {

	public enum Type {
		NEW_ORDER, ORDER_ATTRIBUTE, EXPAND, RESIZE_REQUEST
	}
}
