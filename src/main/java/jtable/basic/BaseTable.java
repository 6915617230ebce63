package jtable.basic;

import javax.swing.JTable;

/**
 * A table of the client. Its rows are read-only.
 */
public class BaseTable extends JTable {

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
