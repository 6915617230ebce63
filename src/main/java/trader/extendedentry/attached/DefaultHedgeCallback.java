package trader.extendedentry.attached;

import jclient.ClientOrder;

import trader.order.OrderCallback;

// A default hedge joins the parent's attached orders; the rebuild that follows lists it.
class DefaultHedgeCallback implements OrderCallback {

	private final AttachedOrdersManager owner;
	private final OrderCallback callback;

	DefaultHedgeCallback(AttachedOrdersManager owner, OrderCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public void orderCreated(ClientOrder hedge) {
		owner.placeOrder(hedge, AttachedOrdersManager.stopLoss, true);
		callback.orderCreated(hedge);
	}
}
