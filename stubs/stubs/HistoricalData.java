package stubs;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the historical data server: bars built from the contract's trades, tape ticks
 * from the trades (bid and ask a cent off), a contract's tape (none for forex quotes). Error 200:
 * unknown symbol; 354: live data asked for a CASH contract, served delayed only. Delayed data ends
 * DELAY before now.
 */
public class HistoricalData {

	public static final long DELAY = 15 * 60000;
	private static final long DAY = 24 * 3600000;

	private final StandInServer server;

	HistoricalData(StandInServer server) {
		this.server = server;
	}

	/** The error code the server answers a query with, or 0 when it answers with data. */
	public int error(String symbol, boolean delayed) {
		StubContract c = server.find(symbol);
		if (c == null) {
			return 200;
		}
		return !delayed && c.secType.equals("CASH") ? 354 : 0;
	}

	/** The last count bars of barSize milliseconds, the last one still forming. */
	public List<StubBar> bars(String symbol, long barSize, int count, boolean delayed) {
		long now = System.currentTimeMillis() - (delayed ? DELAY : 0);
		long from = (now / barSize + 1 - count) * barSize;
		List<StubBar> bars = new ArrayList<>();
		List<StubTrade> trades = server.trades(server.find(symbol), from, now);
		for (int i = 0; i < trades.size();) {
			long start = trades.get(i).time / barSize * barSize;
			double open = trades.get(i).price, high = open, low = open, close = open;
			long volume = 0;
			for (; i < trades.size() && trades.get(i).time < start + barSize; i++) {
				close = trades.get(i).price;
				high = Math.max(high, close);
				low = Math.min(low, close);
				volume += trades.get(i).size;
			}
			bars.add(new StubBar(start, open, high, low, close, volume));
		}
		return bars;
	}

	/** The ticks of a kind (LAST, BID, ASK, MIDPOINT) in count trade intervals after or before start. */
	public List<StubTrade> ticks(String symbol, String kind, long start, boolean forward, int count) {
		StubContract c = server.find(symbol);
		if (c == null) {
			throw new IllegalArgumentException("Unknown symbol " + symbol);
		}
		long span = count * StandInServer.TRADE_INTERVAL;
		List<StubTrade> ticks = new ArrayList<>();
		double shift = kind.equals("BID") ? -0.01 : kind.equals("ASK") ? 0.01 : 0;
		for (StubTrade t : server.trades(c, forward ? start : start - span, forward ? start + span : start)) {
			ticks.add(new StubTrade(t.time, Math.round((t.price + shift) * 100) / 100.0, t.size));
		}
		return ticks;
	}

	/** The session around a moment: the UTC day, as the stand-in trades all day. */
	public long[] session(long time) {
		long open = Math.floorDiv(time, DAY) * DAY;
		return new long[] { open, open + DAY };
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
