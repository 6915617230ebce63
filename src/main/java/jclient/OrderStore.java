package jclient;

import trader.order.OrderList;

/**
 * The orders of the client; pending ones are not transmitted yet.
 */
public class OrderStore {

	private final OrderList pendingOrders = new OrderList();

	public OrderList getPendingOrders() {
		return pendingOrders;
	}
}
