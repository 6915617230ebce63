/*
 * Builds the combo table's column model by letting the base builder create it and then adjusting
 * each column using the layout column at the same position. A column with no header renderer of
 * its own also has the table column's renderer cleared. Button-order columns get an empty header,
 * and the column with id 3220 is given a fixed width.
 */
package trader.option.combo;

import javax.swing.JComponent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jcolumn.ButtonOrderColumn;
import jcolumn.Column;
import jcolumn.Layout;

import jtable.layout.ColumnCollector;
import jtable.layout.ColumnModelBuilder;

class ComboColumnModelBuilder extends ColumnModelBuilder {
	final TradeCancelTask combo;

	ComboColumnModelBuilder(TradeCancelTask combo) {
		super();
		this.combo = combo;
	}

	@Override
	public TableColumnModel buildColumnModel(JComponent component, Layout layout,
			ColumnCollector collector) {
		TableColumnModel model = super.buildColumnModel(component, layout,
				collector);
		// Layout column i is paired with model column i, so the base builder must keep the
		// layout's order.
		for (int i = 0; i < layout.getColumns().size(); i++) {
			Column column = (Column) layout.getColumns().get(i);
			TableColumn tableColumn = model.getColumn(i);

			if (column.getHeaderRenderer() == null) {
				tableColumn.setHeaderRenderer(null);
			}
			if (column instanceof ButtonOrderColumn) {
				tableColumn.setHeaderValue("");
			}

			if (column.getId() == 3220) {
				tableColumn.setWidth(79);
			}
		}
		return model;
	}
}
