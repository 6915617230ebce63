package trader.order;

import jclient.OrderData;

/** Rules on an order's state. */
public class BondRiskMeasure {

	// A new order (status 0) can still be edited.
	public static boolean isEditable(OrderData order) {
		return order.getStatus() == 0;
	}

	public static int getStatus(OrderData order) {
		return order.getStatus();
	}
}
