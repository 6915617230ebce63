package jcolumn;

/** A column of an order row, known by its id. */
public class Column {
	private final int m_id;

	public Column(int id) {
		m_id = id;
	}

	public int getId() {
		return m_id;
	}
}
