package feature.configure.order.attached;

import belvalio.AttachedOrderData;
import jclient.ClientOrder;
import jfix.FixUtils;
import jhotkey.AutoStop;
import trader.order.OrderFilter;
import trader.order.OrderList;
import trader.order.OrderOrigin;

/**
 * Builds a parent order's attached orders from the settings. Both close the parent's quantity: the
 * profit taker the profit offset beyond the parent's price (above for a buy), the stop loss, with an
 * auto stop, the stop offset on the other side. Prices are rounded to the cent; a parent without a
 * price gets none. Orders carry no origin in this client.
 */
public class AttachedOrderBuilder {

	public static void build(AttachedOrderData data, ClientOrder parent, OrderList orders, OrderOrigin origin,
			OrderFilter filter) {
		if (!FixUtils.isValid(parent.getPrice()))
			return;
		double dir = parent.getSide() == ClientOrder.BUY ? 1 : -1;
		add(new ClientOrder(parent.getRecord(), parent.getOppositeSide(), parent.getQuantity(),
				data.getProfitTakerType(), round(parent.getPrice() + dir * data.getProfitOffset())), filter, orders);
		if (data.getAutoStop() != AutoStop.NONE)
			add(new ClientOrder(parent.getRecord(), parent.getOppositeSide(), parent.getQuantity(),
					data.getAutoStop().getOrderType(), round(parent.getPrice() - dir * data.getStopOffset())), filter,
					orders);
	}

	private static double round(double price) {
		return Math.round(price * 100) / 100.0;
	}

	// Orders the filter refuses are left out.
	private static void add(ClientOrder order, OrderFilter filter, OrderList orders) {
		if (filter == null || filter.accept(order))
			orders.add(order);
	}
}
