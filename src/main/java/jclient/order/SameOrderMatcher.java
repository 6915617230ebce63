package jclient.order;

import jclient.ClientOrder;
import jclient.OrderMatcher;

// Copies of one order share its id.
public class SameOrderMatcher implements OrderMatcher {

	private final ClientOrder order;

	public SameOrderMatcher(ClientOrder order) {
		this.order = order;
	}

	public boolean matches(ClientOrder other) {
		return other.getId() == order.getId();
	}
}
