/*
 * Callback given each created order; NO_OP ignores what it receives.
 */
package trader.order;

import jclient.ClientOrder;

public interface OrderCallback {
	OrderCallback NO_OP = order -> {
	};

	void orderCreated(ClientOrder order);
}
