package jhotkey;

import jibtypes.OrderTypes;

/**
 * Whether attached orders get a stop loss, and of which order type.
 */
public enum AutoStop {
	NONE(null), STOP(OrderTypes.STOP), TRAILING_STOP(OrderTypes.TRAILING_STOP);

	private final OrderTypes orderType;

	AutoStop(OrderTypes orderType) {
		this.orderType = orderType;
	}

	public OrderTypes getOrderType() {
		return orderType;
	}
}
