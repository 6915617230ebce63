package jfa.allocations;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/** Fills an allocation method combo. */
public class ContractLoadException {
	private static final String[] METHODS = { "AvailableEquity", "EqualQuantity", "NetLiq", "PctChange" };

	// The items (the allocation methods when null) replace the box's model, so no selection
	// events are fired.
	public static void populate(JComboBox box, String[] items) {
		box.setModel(new DefaultComboBoxModel(items == null ? METHODS : items));
	}
}
