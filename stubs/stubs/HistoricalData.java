package stubs;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the historical data server's tape queries: a contract's trades around a time,
 * taken from the trades the stand-in generates, oldest first. Forex quotes carry no trades, and
 * an unknown contract id has none.
 */
public class HistoricalData {

	private final StandInServer server;

	HistoricalData(StandInServer server) {
		this.server = server;
	}

	/** Up to rows trades before start (backward) or from start on (forward), never past the clock. */
	public List<StubTrade> tape(int conid, long start, boolean backward, int rows) {
		StubContract c = server.find(conid);
		if (c == null || c.secType.equals("CASH")) {
			return new ArrayList<>();
		}
		long span = rows * StandInServer.TRADE_INTERVAL;
		long from = backward ? start - span : start;
		List<StubTrade> trades = server.trades(c, from, Math.min(from + span, System.currentTimeMillis() + 1));
		return trades.subList(Math.max(0, trades.size() - rows), trades.size());
	}
}
