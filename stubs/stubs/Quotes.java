package stubs;

/**
 * Stands in for the market data server's top-of-book quotes. The last price is the contract's
 * price at the moment; bid and ask lie 0.1% below and above it, at least a cent away.
 */
public class Quotes {

	private final StandInServer server;

	Quotes(StandInServer server) {
		this.server = server;
	}

	public StubQuote quote(StubContract c, long millis) {
		double last = server.priceAt(c, millis);
		double half = Math.max(0.01, Math.round(last * 0.1) / 100.0);
		return new StubQuote(Math.round((last - half) * 100) / 100.0, Math.round((last + half) * 100) / 100.0, last);
	}
}
