/*
 * Submits a client order together with the context it came from.
 */
package trader.order;

import jclient.ClientOrder;

public interface OrderSubmitHandler {
	void submit(ClientOrder order, OrderContext context);
}
