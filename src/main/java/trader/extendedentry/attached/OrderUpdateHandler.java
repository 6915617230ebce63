package trader.extendedentry.attached;

import java.util.EventObject;

// Each event of the manager may change its active type.
class OrderUpdateHandler implements OrderUpdateTask {

	private final AttachedBorderDecorator owner;

	OrderUpdateHandler(AttachedBorderDecorator owner) {
		this.owner = owner;
	}

	public void handleEvent(EventObject e) {
		AttachedBorderDecorator.getRefreshTask(owner).run();
	}
}
