package jfa;

import javax.swing.JComboBox;

import jclient.Client;

public class FAController {

	/** Fills the combo with the client's accounts and selects one. */
	public static void fillAccounts(JComboBox combo, String selected) {
		combo.removeAllItems();
		for (String account : Client.instance().getAccounts()) {
			combo.addItem(account);
		}
		combo.setSelectedItem(selected);
	}
}
