package jcolumn;

import javax.swing.table.TableCellRenderer;

/** A table column: its header, id and the value it shows for a row. */
public abstract class Column {

	private final String name;
	private final int id;

	protected Column(String name, int id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	// These columns draw their header with the table's default renderer.
	public TableCellRenderer getHeaderRenderer() {
		return null;
	}

	public abstract Object getValue(Object row);

	public boolean isEditable(Object row) {
		return false;
	}

	public void setValue(Object row, Object value) {
	}
}
