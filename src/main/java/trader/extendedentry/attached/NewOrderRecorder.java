/*
 * Simulated submit handler: instead of sending, it attaches the order as a child of the manager's
 * current order, records it as an entry-type EntryRecord and fires NEW_ORDER. isReal returns
 * false, and the session id is fixed when the recorder is built.
 */
package trader.extendedentry.attached;

import jclient.ClientOrder;
import jclient.order.OrderChildren;

import trader.order.OrderContext;
import trader.order.OrderSubmitHandler;
import trader.order.SessionAware;
import trader.order.SubmitOptions;

/**
 * A decorator for simulation only: it just adds new order to correct record.
 */
class NewOrderRecorder implements OrderSubmitHandler, SubmitOptions, SessionAware
{
	NewOrderRecorder( AttachedOrdersManager ownerContext)
	{
		owner = ownerContext;
	}

	public boolean isReal() { return false; }
	public boolean isModification() { return false; }
	public int getSessionId() { return sessionId;}

	public void submit( ClientOrder order,
				   OrderContext orderContext)
	{
		ClientOrder parent = AttachedOrdersManager.getOrderOf( owner);
		if( !AttachedOrdersManager.flag)
		{
			// Without a parent order the submission is dropped silently.
			if( parent == null)
				return;
			order.setAttached( true);
			parent = AttachedOrdersManager.getOrderOf( owner);
		}
		OrderChildren children = parent.children();
		children.add( order);
		children.attach( order);
		// Every recorded order is filed under the entry type, whatever the order itself is.
		AttachedOrdersManager.getEntryMapOf( owner).get(
				AttachedOrdersManager.entry).add(
			new EntryRecord( owner,
							 AttachedOrdersManager.entry,	// order type
							 order));			// order
		owner.fireEvent(
			AttachedOrdersEvent.Type.NEW_ORDER, AttachedOrdersManager.entry);
	}

	private final AttachedOrdersManager owner;
	private final int sessionId = AttachedOrdersManager.getClientInstance().getSession().getId();
}
