package trader.extendedentry.attached;

import jclient.ContractRecord;
import jclient.record.RecordListener;

// A changed record makes the watcher scan again.
class ContractLoadException implements RecordListener {

	private final OrderWatcher owner;

	ContractLoadException(OrderWatcher owner) {
		this.owner = owner;
	}

	public void recordChanged(ContractRecord record) {
		OrderWatcher.refresh(owner);
	}
}
