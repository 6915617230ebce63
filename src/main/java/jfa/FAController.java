package jfa;

import javax.swing.JComboBox;

import jclient.Client;
import jclient.Order;

public class FAController {
	public static void setQuantity(Order order, double quantity) {
		order.setTotalQuantity(quantity);
	}

	/** Fills the combo with the client's accounts and selects one. */
	public static void fillAccounts(JComboBox combo, String selected) {
		combo.removeAllItems();
		for (String account : Client.instance().getAccounts()) {
			combo.addItem(account);
		}
		combo.setSelectedItem(selected);
	}
}
