package trader.extendedentry.attached;

import jclient.ClientContext;

/**
 * What the decorators ask of the manager.
 */
class OrderHelper {

	private final AttachedOrdersManager manager;

	OrderHelper(AttachedOrdersManager manager) {
		this.manager = manager;
	}

	AttachedOrdersManager getManager() {
		return manager;
	}

	// Enabled while the manager has a parent order.
	boolean isEnabled() {
		return manager.getOrder() != null;
	}

	// A type's orders can cancel one another when there are two or more.
	boolean isEnabled(AttachedOrderType type) {
		return isEnabled() && manager.getEntries(type).size() > 1;
	}

	static ClientContext getContext() {
		return ClientContext.getInstance();
	}
}
