package belvalio;

import jfix.SecType;

/**
 * The preset of one contract: its symbol, security type and exchange.
 */
public class OrderDefaultLink {

	private final String symbol;
	private final SecType secType;
	private final String exchange;

	public OrderDefaultLink(String symbol, SecType secType, String exchange) {
		this.symbol = symbol;
		this.secType = secType;
		this.exchange = exchange;
	}

	// A null exchange matches any.
	boolean matches(String symbol, SecType secType, String exchange) {
		return this.symbol.equals(symbol) && this.secType == secType
				&& (exchange == null || this.exchange.equals(exchange));
	}
}
