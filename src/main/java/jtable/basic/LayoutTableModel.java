package jtable.basic;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import jcolumn.Column;
import jcolumn.Layout;

/**
 * A table model whose columns come from a layout and whose rows are objects the columns read.
 */
public class LayoutTableModel extends AbstractTableModel {

	private final Layout layout;
	private final RowStore rowData = new RowList();

	public LayoutTableModel(Layout layout) {
		this.layout = layout;
	}

	public RowStore getRowData() {
		return rowData;
	}

	public int getRowCount() {
		return getRowData().size();
	}

	public int getColumnCount() {
		return layout.getColumns().size();
	}

	@Override
	public String getColumnName(int column) {
		return getLayoutColumn(column, -1).getName();
	}

	// Every row has the same columns here.
	public Column getLayoutColumn(int column, int row) {
		return (Column) layout.getColumns().get(column);
	}

	public Object getRowObject(int row, int column) {
		return getRowData().get(row);
	}

	public Object getValueAt(int row, int column) {
		return getLayoutColumn(column, row).getValue(getRowObject(row, column));
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return getLayoutColumn(column, row).isEditable(getRowObject(row, column));
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		getLayoutColumn(column, row).setValue(getRowObject(row, column), value);
	}

	// Null: the table's default renderer.
	public TableCellRenderer getCellRenderer(int row, int column) {
		return null;
	}

	// Lets a model restyle a rendered cell; the plain model keeps it as rendered.
	public void prepareComponent(JTable table, Component component, int row, int column,
			boolean isSelected, boolean hasFocus) {
	}

	public int getCellSpan(Object row, int column) {
		return 1;
	}

	public void destroy() {
		for (TableModelListener listener : getTableModelListeners()) {
			removeTableModelListener(listener);
		}
	}
}
