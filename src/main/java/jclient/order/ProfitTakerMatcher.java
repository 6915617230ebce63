package jclient.order;

import jclient.ClientOrder;
import jclient.OrderMatcher;
import jibtypes.OrderTypes;

// A profit taker closes the parent with a limit order.
public class ProfitTakerMatcher implements OrderMatcher {

	private final ClientOrder parent;

	public ProfitTakerMatcher(ClientOrder parent) {
		this.parent = parent;
	}

	public boolean matches(ClientOrder order) {
		return order.getSide() == parent.getOppositeSide() && order.getOrderType() == OrderTypes.STANDARD;
	}
}
