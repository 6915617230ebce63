package jcolumn;

import veldaren.HeaderComboBox;

/** The order row's allocation column (3057): its combo offers the groups and profiles. */
public class ChameleonAllocationColumn extends Column {
	private final HeaderComboBox m_comboBox = new HeaderComboBox();

	public ChameleonAllocationColumn() {
		super(3057);
	}

	public HeaderComboBox getComboBox() {
		return m_comboBox;
	}
}
