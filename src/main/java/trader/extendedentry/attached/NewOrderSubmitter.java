/*
 * Real submit handler: it links the order to the manager's current order as an attached child,
 * binds it into the manager's entry map, passes it to the delegate, and fires NEW_ORDER with the
 * type of the entry the order was bound to.
 */
package trader.extendedentry.attached;

import jclient.ClientOrder;

import trader.order.OrderContext;
import trader.order.OrderSubmitHandler;
import trader.order.SessionAware;
import trader.order.SubmitOptions;

/**
 * A decorator for real submission to an API client.
 */
class NewOrderSubmitter implements OrderSubmitHandler, SubmitOptions, SessionAware
{
	NewOrderSubmitter( AttachedOrdersManager ownerContext,
					   OrderSubmitHandler delegate)
	{
		owner = ownerContext;
		sessionId = AttachedOrdersManager.getClientInstance().getSession().getId();
		this.delegate = delegate;
	}

	public boolean isReal() { return true; }
	public boolean isModification() { return false; }
	public int getSessionId() { return sessionId;}

	public void submit( ClientOrder order,
				   OrderContext orderContext)
	{
		ClientOrder parent = AttachedOrdersManager.getOrderOf( owner);
		if( !AttachedOrdersManager.flag)
		{
			// With no parent order nothing is submitted.
			if( parent == null)
				return;
			order.setAttached( true);
			order.setParent( AttachedOrdersManager.getOrderOf( owner));
			parent = AttachedOrdersManager.getOrderOf( owner);
		}
		parent.children().add( order);
		// Binding comes before delegate.submit, so the entry already exists when findEntry looks
		// up the event type below.
		OrderBinder.bind(
			AttachedOrdersManager.getEntryMapOf( owner), order);
		delegate.submit( order, orderContext);
		owner.fireEvent(
			AttachedOrdersEvent.Type.NEW_ORDER, EntryRegistry.findEntry(
				AttachedOrdersManager.getEntryMapOf( owner), order).getType());
	}

	private final OrderSubmitHandler delegate;
	private final AttachedOrdersManager owner;
	private final int sessionId;
}
