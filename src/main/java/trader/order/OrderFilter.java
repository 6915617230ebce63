/*
 * Predicate that decides, for each client order, whether it is accepted.
 */
package trader.order;

import jclient.ClientOrder;

public interface OrderFilter {
	boolean accept(ClientOrder order);
}
