package trader.extendedentry.attached;

import jclient.ClientOrder;

import trader.order.OrderCallback;

// A hedge of a newly chosen type is included, and listed selected, in place of the excluded one.
class HedgeOrderCallback implements OrderCallback {

	private final AttachedOrdersManager owner;
	private final OrderCallback callback;

	// The third argument is not used; the manager passes null.
	HedgeOrderCallback(AttachedOrdersManager owner, OrderCallback callback, Object unused) {
		this.owner = owner;
		this.callback = callback;
	}

	public void orderCreated(ClientOrder hedge) {
		AttachedOrdersManager.getOrderOf(owner).getAttachedOrders().include(hedge);
		AttachedEntry entry = new AttachedEntry(owner, AttachedOrdersManager.stopLoss, hedge);
		entry.setSelected(true);
		AttachedOrdersManager.getEntryMapOf(owner).get(AttachedOrdersManager.stopLoss).add(entry);
		owner.fireEvent(AttachedOrdersEvent.Type.NEW_ORDER, AttachedOrdersManager.stopLoss);
		callback.orderCreated(hedge);
	}
}
