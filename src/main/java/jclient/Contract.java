package jclient;

/** A contract, known by its symbol. */
public class Contract {
	private final String m_symbol;

	public Contract(String symbol) {
		m_symbol = symbol;
	}

	// Positions are keyed by their contract's key.
	public Object getKey() {
		return m_symbol;
	}
}
