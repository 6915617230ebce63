package jclient;

public class Contract {

	private final int conid;
	private final String symbol;

	public Contract(int conid, String symbol) {
		this.conid = conid;
		this.symbol = symbol;
	}

	public int getConid() {
		return conid;
	}

	public String getSymbol() {
		return symbol;
	}
}
