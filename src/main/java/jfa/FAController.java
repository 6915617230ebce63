package jfa;

import jclient.Order;

public class FAController {
	public static void setQuantity(Order order, double quantity) {
		order.setTotalQuantity(quantity);
	}
}
