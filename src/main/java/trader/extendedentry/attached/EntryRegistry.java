package trader.extendedentry.attached;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jclient.ClientOrder;

/**
 * The manager's entries, a list per order type.
 */
class EntryRegistry extends HashMap<AttachedOrderType, List> {

	private final AttachedOrdersManager owner;

	// The second argument is not used; the manager passes null.
	EntryRegistry(AttachedOrdersManager owner, Object unused) {
		this.owner = owner;
		resetEntries(this);
	}

	// Every type gets a new, empty list.
	static void resetEntries(EntryRegistry registry) {
		for (Object type : registry.owner.getTypes())
			registry.put((AttachedOrderType) type, new ArrayList());
	}

	// An order without an entry gets one under the entry type.
	void register(ClientOrder order) {
		if (findEntry(this, order) == null)
			get(AttachedOrdersManager.entry).add(new AttachedEntry(owner, AttachedOrdersManager.entry, order));
	}

	static AttachedEntry findEntry(EntryRegistry registry, ClientOrder order) {
		for (List entries : registry.values())
			for (Object entry : entries)
				if (((AttachedEntry) entry).getOrder() == order)
					return (AttachedEntry) entry;
		return null;
	}
}
