/*
 * Turns a layout's columns, in order, into a new Swing column model, each table column titled and
 * rendered by its layout column.
 */
package jtable.layout;

import javax.swing.JComponent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jcolumn.Column;
import jcolumn.Layout;

/** Builds a table's column model from a layout: table column i shows layout column i. */
public class ColumnModelBuilder {

	public TableColumnModel buildColumnModel(JComponent component, Layout layout,
			ColumnCollector collector) {
		TableColumnModel model = new DefaultTableColumnModel();
		for (int i = 0; i < layout.getColumns().size(); i++) {
			Column column = (Column) layout.getColumns().get(i);
			// Model index i makes the table ask LayoutTableModel for column i, which reads the
			// same layout column.
			TableColumn tableColumn = new TableColumn(i);
			tableColumn.setHeaderValue(column.getName());
			tableColumn.setHeaderRenderer(column.getHeaderRenderer());
			model.addColumn(tableColumn);
		}
		return model;
	}
}
