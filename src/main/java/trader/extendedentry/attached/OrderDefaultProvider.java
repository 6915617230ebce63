/*
 * Supplies order defaults for the manager's order: the link is looked up in the global order
 * settings by the order's contract, and applying defaults passes the order, its related entry
 * records and the effective defaults to OrderDefaultApplier.
 */
package trader.extendedentry.attached;

import java.util.List;

import jclient.ContractRecord;

import jhotkey.AutoStop;

import jibtypes.OrderTypes;

import belvalio.OrderDefault;
import belvalio.OrderDefaultLink;

import twslaunch.jutils.CollectionUtils;

/**
 * A special default source that uses both global settings and active contract settings
 * to apply default values to entry order.
 */
class OrderDefaultProvider implements OrderDefaultSource
{
	public OrderDefaultLink getDefaultLink( AttachedOrdersManager context)
	{
		// The link is looked up by symbol text, security type and exchange, with false as the last
		// argument.
		ContractRecord record = context.getOrder().getRecord();
		return
			OrderHelper.getContext().getOrderSettings().getDefaults().findLink(
				record.getSymbol().toString(), record.getSecurityType(), record.getExchange(), false);
	}

	public void applyDefaults( AttachedOrdersManager context,
				   OrderDefault effective,
				   List relatedChildren)
	{
		boolean noChildren = false;
		if( CollectionUtils.isEmpty( relatedChildren))
		{
			noChildren = true;
		}
		else
		{
			for( Object obj: relatedChildren)
			{
				EntryRecord record = ( EntryRecord)obj;
				if( record.isTransmitted())
				{
					noChildren = false;
					break;
				}
			}
		}
		// With no related records, as reported by isEmpty, the entry is forced to the standard
		// order type with no auto stop before the defaults are applied.
		if( noChildren)
		{
			effective.getEntrySettings().setOrderTypeCode(
				OrderTypes.STANDARD.getCode());
			effective.getEntrySettings().setAutoStop( AutoStop.NONE);
		}
		OrderDefaultApplier.apply(
			context.getOrder(), relatedChildren, effective);
	}
}
