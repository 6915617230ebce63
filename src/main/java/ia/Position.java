package ia;

/** A position: the contract it holds (by key) and its net quantity. */
public class Position {
	private final Object m_key;
	private final int m_quantity;

	public Position(Object key, int quantity) {
		m_key = key;
		m_quantity = quantity;
	}

	public Object getKey() {
		return m_key;
	}

	public int getQuantity() {
		return m_quantity;
	}
}
