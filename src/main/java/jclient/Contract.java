package jclient;

/** A contract, known by its id and symbol. */
public class Contract {

	private final int conid;
	private final String symbol;

	public Contract(int conid, String symbol) {
		this.conid = conid;
		this.symbol = symbol;
	}

	public Contract(String symbol) {
		this(0, symbol);
	}

	public int getConid() {
		return conid;
	}

	public String getSymbol() {
		return symbol;
	}

	// Positions are keyed by their contract's key.
	public Object getKey() {
		return symbol;
	}
}
