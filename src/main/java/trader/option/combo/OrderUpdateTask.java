package trader.option.combo;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * The combo table. Its model gives each cell's renderer and styles it; choice columns are edited
 * with a combo box.
 */
class OrderUpdateTask extends JTable {
	OrderUpdateTask(TableModel model, OptionComboTableModel legs) {
		super(model);
		this.legs = legs;
		// The cell under the mouse is highlighted, which the model does on a black background.
		setBackground(Color.black);
		setForeground(Color.white);
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		return this.legs.getCellRenderer(row, convertColumnIndexToModel(column));
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		// A default renderer keeps a background once set; each cell starts from the table's.
		if (renderer instanceof DefaultTableCellRenderer) {
			((DefaultTableCellRenderer) renderer).setBackground(null);
		}
		Component component = super.prepareRenderer(renderer, row, column);
		this.legs.prepareComponent(this, component, row, convertColumnIndexToModel(column),
				isCellSelected(row, column), false);
		return component;
	}

	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		Object[] choices = ((OptionComboLayout.OptionLegColumn) this.legs.getLayoutColumn(
				convertColumnIndexToModel(column), row)).getChoices();
		return choices == null ? super.getCellEditor(row, column)
				: new DefaultCellEditor(new JComboBox(choices));
	}

	final OptionComboTableModel legs;
}
