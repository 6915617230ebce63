/*
 * Answers the client's market data queries from the in-process server, delegating contract lookup,
 * prices, bars, ticks and session times and converting answers to client types.
 */
package jclient;

import java.util.ArrayList;
import java.util.List;

import hmdscore.data.Bar;
import hmdscore.data.BasicBar;
import hmdscore.settings.TickKind;
import hmdscore.xml.Query;
import hmdscore.xml.QueryError;
import hmdscore.xml.TickValue;

import stubs.HistoricalData;
import stubs.StandInServer;
import stubs.StubBar;
import stubs.StubTrade;

/** The client's connection to the server (here the in-process stand-in). */
public class ApiClient {

	private final StandInServer server;

	public ApiClient(StandInServer server) {
		this.server = server;
	}

	public boolean hasContract(String symbol) {
		return symbol != null && server.find(symbol) != null;
	}

	public double lastPrice(String symbol) {
		// Prices the symbol's contract at the current wall-clock millisecond.
		return server.priceAt(server.find(symbol), System.currentTimeMillis());
	}

	/** The query's bars; a volume bar spans 0 to the volume. The last bar is still forming. */
	public List<Bar> bars(Query q) throws QueryError {
		HistoricalData data = server.historicalData();
		// A nonzero error code for the security and delay flag becomes a QueryError before any
		// bars are fetched.
		int code = data.error(q.getSecurityCode(), q.isDelayed());
		if (code != 0) {
			throw new QueryError(code);
		}
		List<StubBar> answer = data.bars(q.getSecurityCode(), q.getBarSize(), q.getCount(), q.isDelayed());
		List<Bar> bars = new ArrayList<>();
		for (StubBar b : answer) {
			// Comparing by reference against the final element flags the last bar as still
			// forming.
			boolean complete = b != answer.get(answer.size() - 1);
			// For a volume of 500 the bar reads open 0, high 500, low 0, close 500.
			bars.add(q.isVolume() ? new BasicBar(b.time(), 0, b.volume(), 0, b.volume(), true, complete)
					: new BasicBar(b.time(), b.open(), b.high(), b.low(), b.close(), true, complete));
		}
		return bars;
	}

	public List<TickValue> ticks(String symbol, TickKind kind, long start, boolean forward, int count) {
		List<TickValue> ticks = new ArrayList<>();
		// The tick kind is sent to the server by its enum name.
		for (StubTrade t : server.historicalData().ticks(symbol, kind.name(), start, forward, count)) {
			ticks.add(new TickValue(t.time, t.price, t.size));
		}
		return ticks;
	}

	/** Open and close of the trading session around a moment. */
	public long[] tradingSession(long time) {
		return server.historicalData().session(time);
	}
}
