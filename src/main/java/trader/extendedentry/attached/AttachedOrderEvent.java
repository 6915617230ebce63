package trader.extendedentry.attached;

import java.util.EventObject;

/**
 * An event of the manager, with the order type it concerns when there is one.
 */
public class AttachedOrderEvent extends EventObject {

	private final AttachedOrdersEvent.Type type;
	private final AttachedOrderType orderType;

	AttachedOrderEvent(AttachedOrdersManager source, AttachedOrdersEvent.Type type, AttachedOrderType orderType) {
		super(source);
		this.type = type;
		this.orderType = orderType;
	}

	public AttachedOrdersEvent.Type getType() {
		return type;
	}

	public AttachedOrderType getOrderType() {
		return orderType;
	}
}
