package jclient.order;

import jclient.ClientOrder;
import jclient.OrderMatcher;

// A stop loss closes the parent with a stop or trailing stop.
public class StopLossMatcher implements OrderMatcher {

	private final ClientOrder parent;

	public StopLossMatcher(ClientOrder parent) {
		this.parent = parent;
	}

	public boolean matches(ClientOrder order) {
		return order.getSide() == parent.getOppositeSide()
				&& (order.getOrderType().isStop() || order.getOrderType().isTrailingStop());
	}
}
