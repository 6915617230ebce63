package jclient;

import jibtypes.OrderTypes;
import trader.order.OrderOrigin;

/**
 * What a new order is made of.
 */
public class OrderCreator {

	private ContractRecord contract;
	private boolean transmit = true;

	// Orders carry no origin in this client.
	public OrderCreator(OrderOrigin origin) {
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
		order.setTransmit(transmit);
		return order;
	}
}
