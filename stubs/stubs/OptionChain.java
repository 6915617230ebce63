package stubs;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for the security definition server's option chain: the options on an underlying, taken
 * from the stand-in's contracts, by expiry, right and strike.
 */
public class OptionChain {

	private final StandInServer server;

	OptionChain(StandInServer server) {
		this.server = server;
	}

	public List<StubContract> options(int underlyingConid) {
		List<StubContract> options = new ArrayList<>();
		for (StubContract c : server.contracts()) {
			if (c.right != null && c.underlyingConid == underlyingConid) {
				options.add(c);
			}
		}
		options.sort(Comparator.comparing((StubContract c) -> c.expiry).thenComparing(c -> c.right)
				.thenComparingDouble(c -> c.strike));
		return options;
	}
}
