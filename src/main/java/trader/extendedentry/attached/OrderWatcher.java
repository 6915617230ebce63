package trader.extendedentry.attached;

import java.util.HashSet;
import java.util.Observer;
import java.util.Set;

import jclient.ClientOrder;
import jclient.ContractRecord;
import jclient.record.RecordListener;

/**
 * Utility class that tracks an order and its children and listens to
 * changes of their contract records.
 */
public class OrderWatcher
{
	/**
	 * The first scan runs before the order itself is observed, so listeners on the children's
	 * records are installed right away.
	 */
	public OrderWatcher( ClientOrder targetOrder)
	{
		order = targetOrder;
		onOrderChanged();
		order.addObserver( observer);
	}

	/**
	 * Rebuilds the set of defined contract records across all children and observes each child.
	 * The record listener is then added to newly seen records and removed from dropped ones.
	 */
	private void onOrderChanged()
	{
		final boolean flag = AttachedOrdersManager.flag;
		final Set recordsWithOrders = new HashSet();
		// iterate orders and populate a set of new records
		// (order of records is insignificant, we require set)
		order.children().forEach( new OrderCollector( this, recordsWithOrders));
		// Children are visited a second time here. Because records go into a set, duplicates
		// collapse.
		for( int i = 0;i < order.children().size();i++)
		{
			ClientOrder child = order.children().get( i);
			ContractRecord record = child.getRecord();
			if( flag)
				break;
			if( ! ContractRecord.isUndefined( record))
				recordsWithOrders.add( record);
			child.addObserver( observer);
		}
		// compare with the records tracked so far
		boolean changed = ! records.equals( recordsWithOrders);
		if( flag)
			return;
		if( changed)
		{
			// add listener for each new record
			for( Object obj: recordsWithOrders)
			{
				ContractRecord record = ( ContractRecord)obj;
				if( ! records.contains( record))
					record.getNotifier().addListener( listener, 100);
			}
			// remove listener from records that are no longer used
			for( Object obj: records)
			{
				ContractRecord record = ( ContractRecord)obj;
				if( ! recordsWithOrders.contains( record))
					record.getNotifier().removeListener( listener);
			}
		}
		// The tracked set is replaced even when nothing changed, so it always mirrors the last
		// scan.
		records.clear();
		records.addAll( recordsWithOrders);
	}

	/**
	 * Stops observing the parent order and removes the listener from every tracked record.
	 */
	public void dispose()
	{
		order.deleteObserver( observer);
		for( Object obj: records)
		{
			ContractRecord destroyedRecord = ( ContractRecord)obj;
			destroyedRecord.getNotifier().removeListener( listener);
			if( AttachedOrdersManager.flag)
				break;
		}
	}

	/**
	 * Package-level access for the helper classes that rescan the watcher and share its observer.
	 */
	static void refresh( OrderWatcher watcher)
	{
		watcher.onOrderChanged();
	}

	static Observer getObserver( OrderWatcher watcher)
	{
		return watcher.observer;
	}

	private final ClientOrder order;
	private Set records = new HashSet();
	private final RecordListener listener = new ContractLoadException( this);
	private final Observer observer
		= new OrderChangeObserver( this);
}
