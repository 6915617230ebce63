package jcolumn;

/** The columns of a row. */
public class Columns {
	private final Column[] m_columns;

	public Columns(Column... columns) {
		m_columns = columns;
	}

	/** The column with this id, or null. */
	public Column getColumn(int id) {
		for (Column column : m_columns)
			if (column.getId() == id)
				return column;
		return null;
	}
}
