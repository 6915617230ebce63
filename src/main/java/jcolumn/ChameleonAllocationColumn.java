package jcolumn;

import veldaren.HeaderComboBox;

/** The order row's allocation column (3057): its combo offers the groups and profiles. */
public class ChameleonAllocationColumn extends Column {
	private final HeaderComboBox m_comboBox = new HeaderComboBox();

	public ChameleonAllocationColumn() {
		super("Allocation", 3057);
	}

	@Override
	public Object getValue(Object row) {
		return m_comboBox.getSelectedItem();
	}

	public HeaderComboBox getComboBox() {
		return m_comboBox;
	}
}
