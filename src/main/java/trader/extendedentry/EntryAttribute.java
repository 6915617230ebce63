package trader.extendedentry;

import jclient.ClientOrder;

/**
 * A setting chosen for one attached order.
 */
public interface EntryAttribute {
	void apply(ClientOrder order);
}
