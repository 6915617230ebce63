package stubs;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the broker's executions and account values. It records each account's fills
 * (conid, side, quantity, price, time), derives the account's positions, cash and values from
 * them, and tells the account's listeners of every new or busted fill, on the caller's thread.
 * An account's opening positions are its POSITION lines of data.txt, filled an hour before today
 * at the contract's reference price; its cash before any fill its CASH lines ("CASH account
 * currency amount").
 */
public class Fills {

	private final StandInServer server;
	private final Map<String, List<StubFill>> fills = new HashMap<>();
	private final Map<String, List<Consumer<StubFill>>> listeners = new HashMap<>();
	private final List<String[]> cashLines = DataFile.lines("CASH");
	private int lastExecId;

	Fills(StandInServer server) {
		this.server = server;
		for (String[] f : DataFile.lines("POSITION")) {
			StubContract c = server.find(Integer.parseInt(f[2]));
			int quantity = Integer.parseInt(f[3]);
			record(f[1], c, quantity > 0 ? "BUY" : "SELL", Math.abs(quantity), c.price, startOfToday() - 3600000);
		}
	}

	/**
	 * Fills the quantity at the contract's current price. Refused (null) for an unknown contract, a
	 * side other than BUY or SELL, or a quantity below 1.
	 */
	public StubFill fill(String account, int conid, String side, int quantity) {
		StubContract c = server.find(conid);
		if (c == null || !(side.equals("BUY") || side.equals("SELL")) || quantity < 1) {
			return null;
		}
		long now = System.currentTimeMillis();
		StubFill fill;
		synchronized (this) {
			fill = record(account, c, side, quantity, server.priceAt(c, now), now);
		}
		tell(account, fill);
		return fill;
	}

	/**
	 * Takes exercised or lapsed options out of the account at no price; an exercise also delivers
	 * the underlying at the strike (multiplier shares per contract, bought for a call, sold for a put).
	 */
	public void exercise(String account, StubContract option, int quantity, boolean lapse) {
		List<StubFill> made = new ArrayList<>();
		long now = System.currentTimeMillis();
		synchronized (this) {
			made.add(record(account, option, "SELL", quantity, 0, now));
			if (!lapse) {
				made.add(record(account, server.find(option.underlyingConid), option.right.equals("C") ? "BUY" : "SELL",
						quantity * option.multiplier, option.strike, now));
			}
		}
		for (StubFill fill : made) {
			tell(account, fill);
		}
	}

	/** The server cancels (busts) a fill; false when the account has no such fill. */
	public boolean bust(String account, String execId) {
		StubFill busted = null;
		synchronized (this) {
			for (StubFill fill : fills.getOrDefault(account, List.of())) {
				if (fill.execId.equals(execId)) {
					busted = fill;
				}
			}
			if (busted == null) {
				return false;
			}
			fills.get(account).remove(busted);
			busted.busted = true;
		}
		tell(account, busted);
		return true;
	}

	public synchronized void subscribe(String account, Consumer<StubFill> listener) {
		listeners.computeIfAbsent(account, a -> new CopyOnWriteArrayList<>()).add(listener);
	}

	public synchronized List<StubFill> fills(String account) {
		return new ArrayList<>(fills.getOrDefault(account, List.of()));
	}

	/** The account's positions: conid to quantity, none when flat. */
	public synchronized Map<Integer, Integer> positions(String account) {
		Map<Integer, Integer> held = new LinkedHashMap<>();
		for (StubFill fill : fills(account)) {
			held.merge(fill.conid, fill.signedQuantity(), Integer::sum);
		}
		held.values().removeIf(q -> q == 0);
		return held;
	}

	/**
	 * The account's position in a contract: {quantity, average cost per contract (price times
	 * multiplier, 0 when flat), realized P&L, price at today's start}. Average cost method: a fill
	 * that reduces the position realizes its difference to the average cost.
	 */
	public synchronized double[] position(String account, int conid) {
		StubContract c = server.find(conid);
		double quantity = 0;
		double cost = 0;
		double realized = 0;
		for (StubFill fill : fills(account)) {
			if (fill.conid != conid) {
				continue;
			}
			double q = fill.signedQuantity();
			double value = fill.price * c.multiplier;
			double closing = quantity * q < 0 ? Math.signum(q) * Math.min(Math.abs(q), Math.abs(quantity)) : 0;
			if (closing != 0) {
				double average = cost / quantity;
				realized -= closing * (value - average);
				cost += closing * average;
				quantity += closing;
			}
			cost += (q - closing) * value;
			quantity += q - closing;
		}
		return new double[] { quantity, quantity == 0 ? 0 : cost / quantity, realized, server.priceAt(c, startOfToday()) };
	}

	/** Cash by currency: the CASH lines less what the fills paid. */
	public synchronized Map<String, Double> cash(String account) {
		Map<String, Double> cash = new LinkedHashMap<>();
		for (String[] f : cashLines) {
			if (f[1].equals(account)) {
				cash.merge(f[2], Double.parseDouble(f[3]), Double::sum);
			}
		}
		for (StubFill fill : fills(account)) {
			StubContract c = server.find(fill.conid);
			cash.merge(c.currency, -fill.signedQuantity() * fill.price * c.multiplier, Double::sum);
		}
		return cash;
	}

	/**
	 * NetLiquidation (cash and the positions at their current prices), InitMarginReq (50% of the
	 * positions' gross value) and MaintMarginReq (25%). All in USD, the data's one currency.
	 */
	public synchronized Map<String, Double> summary(String account) {
		long now = System.currentTimeMillis();
		double net = cash(account).values().stream().mapToDouble(Double::doubleValue).sum();
		double gross = 0;
		for (StubContract c : server.contracts()) {
			double value = position(account, c.conid)[0] * c.multiplier * server.priceAt(c, now);
			net += value;
			gross += Math.abs(value);
		}
		Map<String, Double> summary = new LinkedHashMap<>();
		summary.put("NetLiquidation", net);
		summary.put("InitMarginReq", gross * 0.5);
		summary.put("MaintMarginReq", gross * 0.25);
		return summary;
	}

	private StubFill record(String account, StubContract c, String side, int quantity, double price, long time) {
		StubFill fill = new StubFill("E" + ++lastExecId, account, c.conid, side, quantity, price, time);
		fills.computeIfAbsent(account, a -> new ArrayList<>()).add(fill);
		return fill;
	}

	private void tell(String account, StubFill fill) {
		List<Consumer<StubFill>> each;
		synchronized (this) {
			each = listeners.getOrDefault(account, List.of());
		}
		for (Consumer<StubFill> listener : each) {
			listener.accept(fill);
		}
	}

	static long startOfToday() {
		return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}
}
