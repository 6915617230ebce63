package jclient;

import jibtypes.OrderTypes;
import trader.order.OrderOrigin;

/**
 * What a new order is made of.
 */
public class OrderCreator {

	private final OrderOrigin origin;
	private ContractRecord contract;
	private boolean transmit = true;

	public OrderCreator(OrderOrigin origin) {
		this.origin = origin;
	}

	public void setContract(ContractRecord contract) {
		this.contract = contract;
	}

	public void setTransmit(boolean transmit) {
		this.transmit = transmit;
	}

	// This client opens no ticket for created orders.
	public void setShowTicket(boolean show) {
	}

	// A new limit order without side, quantity or price; those are chosen afterwards.
	ClientOrder create(OrderContext context) {
		ClientOrder order = new ClientOrder(contract, (char) 0, 0, OrderTypes.STANDARD, Double.MAX_VALUE);
		order.setOrderContext(context);
		order.setOrigin(origin);
		order.setTransmit(transmit);
		return order;
	}
}
