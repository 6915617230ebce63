package stubs;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the order server. An order is filled at once at the contract's current price,
 * unless one of these rules rejects it:
 * - the account or the contract is unknown;
 * - the quantity is not positive;
 * - a limit order's limit price is missing (Double.MAX_VALUE) or not marketable: a buy limit below
 *   the current price, a sell limit above it.
 * A null limit price means a market order. A stop order ({@link #submitStop}) works until the price
 * reaches its stop. The fills are recorded with the account's other fills
 * ({@link Fills}) and listed in {@link #fills()}.
 */
public class Orders {

	private final StandInServer server;
	private final List<String> accounts = new ArrayList<>();
	private final List<StubFill> fills = new ArrayList<>();

	Orders(StandInServer server) {
		this.server = server;
		for (String[] f : DataFile.lines("ACCOUNT")) {
			accounts.add(f[1]);
		}
	}

	/** The accounts of the data file's ACCOUNT lines. */
	public List<String> accounts() {
		return accounts;
	}

	public List<StubFill> fills() {
		return fills;
	}

	/** The fill, or throws IllegalArgumentException with the rule that rejects the order. */
	public synchronized StubFill submit(String account, int conid, char side, int quantity, Double limit) {
		StubContract c = server.find(conid);
		if (!accounts.contains(account) || c == null) {
			throw new IllegalArgumentException("Unknown account or contract");
		}
		if (quantity <= 0) {
			throw new IllegalArgumentException("Quantity must be positive");
		}
		long now = System.currentTimeMillis();
		double price = server.priceAt(c, now);
		if (limit != null && (limit == Double.MAX_VALUE || (side == '1' ? limit < price : limit > price))) {
			throw new IllegalArgumentException(limit == Double.MAX_VALUE ? "No limit price" : "Limit price " + limit + " is not marketable at " + price);
		}
		StubFill fill = server.fills().fill(account, conid, side == '1' ? "BUY" : "SELL", quantity);
		fills.add(fill);
		return fill;
	}

	/**
	 * A stop order: working (null) while the price has not reached its stop, a buy's from below and
	 * a sell's from above; reached, it is filled as a market order.
	 */
	public synchronized StubFill submitStop(String account, int conid, char side, int quantity, double stop) {
		StubContract c = server.find(conid);
		if (c != null && accounts.contains(account) && quantity > 0) {
			double price = server.priceAt(c, System.currentTimeMillis());
			if (side == '1' ? price < stop : price > stop) {
				return null;
			}
		}
		return submit(account, conid, side, quantity, null);
	}

	/** The account's position in the contract built from its fills: bought less sold. */
	public int position(String account, int conid) {
		return (int) server.fills().position(account, conid)[0];
	}
}
