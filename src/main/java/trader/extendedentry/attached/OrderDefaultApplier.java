package trader.extendedentry.attached;

import java.util.List;

import belvalio.OrderDefault;
import jclient.ClientOrder;
import jfix.FixUtils;
import jibtypes.OrderTypes;

class OrderDefaultApplier {

	// Each related entry without a side, quantity or price takes the parent's, and the preset's
	// order type when it names one.
	static void apply(ClientOrder parent, List children, OrderDefault effective) {
		OrderTypes type = OrderTypes.forCode(effective.getEntrySettings().getOrderTypeCode());
		for (Object obj : children) {
			ClientOrder order = ((EntryRecord) obj).getOrder();
			if (order.getSide() == 0)
				order.setSide(parent.getSide());
			if (order.getQuantity() == 0)
				order.setQuantity(parent.getQuantity());
			if (!FixUtils.isValid(order.getPrice()))
				order.setPrice(parent.getPrice());
			if (type != null)
				order.setOrderType(type);
		}
	}
}
