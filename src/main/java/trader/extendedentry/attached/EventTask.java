/*
 * Holds one manager event as a Runnable, keeping its kind and order type until it is run.
 */
package trader.extendedentry.attached;

class EventTask implements Runnable {

	private final AttachedOrdersManager owner;
	private final AttachedOrdersEvent.Type type;
	private final AttachedOrderType orderType;

	EventTask(AttachedOrdersManager owner, AttachedOrdersEvent.Type type, AttachedOrderType orderType) {
		this.owner = owner;
		this.type = type;
		this.orderType = orderType;
	}

	public void run() {
		// Running it passes both on to the owner through forwardEvent.
		AttachedOrdersManager.forwardEvent(owner, type, orderType);
	}
}
