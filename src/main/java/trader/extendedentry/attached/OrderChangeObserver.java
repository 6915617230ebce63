package trader.extendedentry.attached;

import java.util.Observable;
import java.util.Observer;

// A changed order may have other children: the watcher scans again.
class OrderChangeObserver implements Observer {

	private final OrderWatcher owner;

	OrderChangeObserver(OrderWatcher owner) {
		this.owner = owner;
	}

	public void update(Observable order, Object arg) {
		OrderWatcher.refresh(owner);
	}
}
