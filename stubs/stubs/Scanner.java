package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the scanner service: it offers a price range and a minimum volume as filters,
 * lists its instruments (the security types of its contracts, one per exchange) and scans the
 * contracts of one security type with a template's filter values.
 */
public class Scanner {

	/**
	 * Caption, unit and keys of each filter; the price range also gives the prices it accepts.
	 * The volume is that of the minute before the scan.
	 */
	public static final String[][] FILTERS = {
		{"Price", "USD", "priceAbove", "priceBelow", "0", "100000"},
		{"Volume", "shares", "volumeAbove"}};

	private final StandInServer server;

	Scanner(StandInServer server) {
		this.server = server;
	}

	/** {security type, security type.exchange} for each pair the contracts hold, in data order. */
	public List<String[]> instruments() {
		List<String[]> instruments = new ArrayList<>();
		List<String> names = new ArrayList<>();
		for (StubContract c : server.contracts()) {
			String name = c.secType + "." + c.exchange;
			if (!names.contains(name)) {
				names.add(name);
				instruments.add(new String[] {c.secType, name});
			}
		}
		return instruments;
	}

	/**
	 * The contracts of the security type whose price at now lies within priceAbove and priceBelow
	 * (both included) and whose volume over the minute before now is at least volumeAbove. A key
	 * left out does not filter; an unknown key or a value that is not a number is refused.
	 */
	public List<StubContract> scan(String secType, Map<String, String> filter, long now) {
		for (String key : filter.keySet()) {
			if (!key.matches("priceAbove|priceBelow|volumeAbove")) {
				throw new IllegalArgumentException("unknown filter " + key);
			}
		}
		double above = value(filter, "priceAbove", Double.NEGATIVE_INFINITY);
		double below = value(filter, "priceBelow", Double.POSITIVE_INFINITY);
		double minVolume = value(filter, "volumeAbove", 0);
		List<StubContract> matches = new ArrayList<>();
		for (StubContract c : server.contracts()) {
			double price = server.priceAt(c, now);
			int volume = 0;
			for (StubTrade t : server.trades(c, now - 60000, now)) {
				volume += t.size;
			}
			if (c.secType.equals(secType) && price >= above && price <= below && volume >= minVolume) {
				matches.add(c);
			}
		}
		return matches;
	}

	private static double value(Map<String, String> filter, String key, double otherwise) {
		String value = filter.get(key);
		return value == null ? otherwise : Double.parseDouble(value);
	}
}
