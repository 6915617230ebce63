/*
 * Visits orders, adding each defined contract record to a shared set and subscribing the
 * OrderWatcher's observer to the order.
 */
package trader.extendedentry.attached;

import java.util.Set;

import jclient.ClientOrder;
import jclient.ContractRecord;

import jutils.Visitor;

/**
 * A visitor that collects the records of visited orders and observes
 * those orders.
 */
class OrderCollector implements Visitor<ClientOrder>
{
	OrderCollector( OrderWatcher owner,
					Set collectedRecords)
	{
		this.owner = owner;
		collected = collectedRecords;
	}

	public void visit( ClientOrder order)
	{
		ContractRecord record = order.getRecord();
		if( ! AttachedOrdersManager.flag)
		{
			// Orders with undefined records are still observed, just not collected.
			if( ! ContractRecord.isUndefined( record))
				collected.add( record);
			order.addObserver( OrderWatcher.getObserver( owner));
		}
	}

	private final Set collected;
	private final OrderWatcher owner;
}
