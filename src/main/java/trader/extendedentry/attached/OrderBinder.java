/*
 * Gives an order its entry through the registry, which skips orders already listed.
 */
package trader.extendedentry.attached;

import jclient.ClientOrder;

class OrderBinder {

	static void bind(EntryRegistry registry, ClientOrder order) {
		registry.register(order);
	}
}
