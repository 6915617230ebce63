/*
 * A plain JComboBox, either empty or filled from the given array.
 */
package veldaren;

import javax.swing.JComboBox;

public class StyledComboBox extends JComboBox {

	public StyledComboBox() {
	}

	public StyledComboBox(Object[] items) {
		super(items);
	}
}
