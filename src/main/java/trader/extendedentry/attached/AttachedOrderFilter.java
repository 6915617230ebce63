package trader.extendedentry.attached;

import jclient.ClientOrder;

import trader.order.OrderFilter;

// Leaves out built orders without quantity or priced at or below zero.
class AttachedOrderFilter implements OrderFilter {

	// The argument is not used; the manager passes null.
	AttachedOrderFilter(Object unused) {
	}

	public boolean accept(ClientOrder order) {
		return order.getQuantity() > 0 && order.getPrice() > 0;
	}
}
