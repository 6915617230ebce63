package trader.extendedentry.attached;

import java.util.List;

import belvalio.OrderDefault;
import jclient.ClientOrder;
import jibtypes.OrderTypes;

class OrderDefaultApplier {

	// Each related entry without a side takes the parent's, and the preset's order type when it
	// names one.
	static void apply(ClientOrder parent, List children, OrderDefault effective) {
		OrderTypes type = OrderTypes.forCode(effective.getEntrySettings().getOrderTypeCode());
		for (Object obj : children) {
			ClientOrder order = ((EntryRecord) obj).getOrder();
			if (order.getSide() == 0)
				order.setSide(parent.getSide());
			if (type != null)
				order.setOrderType(type);
		}
	}
}
