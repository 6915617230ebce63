package jfa;

import javax.swing.JComboBox;

import jclient.OrderRow;
import jfa.allocations.ChameleonParams;
import jfix.RawMessage;
import veldaren.HeaderComboBox;

/** Serves order rows their allocation groups and methods, from the server's replies. */
public interface IAllocationController {
	void dispatch(RawMessage msg);

	void populateGroupsFor(HeaderComboBox jtsCmp, OrderRow row);

	void subscribeRow(OrderRow row);

	void setupComboBox(JComboBox jtsCmp, ChameleonParams alloc);

	String getMethod(String group, String key);

	void refreshPositions(OrderRow row);
}
