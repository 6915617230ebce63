package belvalio;

import java.util.ArrayList;
import java.util.List;

import jfix.SecType;

/**
 * A preset of order settings, with links to the presets of single contracts.
 */
public class OrderDefault {

	private final AttachedOrderData entrySettings = new AttachedOrderData();
	private final List<OrderDefaultLink> links = new ArrayList<>();

	public AttachedOrderData getEntrySettings() {
		return entrySettings;
	}

	public void addLink(OrderDefaultLink link) {
		links.add(link);
	}

	// An exact search also needs the exchange to match.
	public OrderDefaultLink findLink(String symbol, SecType secType, String exchange, boolean exact) {
		for (OrderDefaultLink link : links)
			if (link.matches(symbol, secType, exact ? exchange : null))
				return link;
		return null;
	}
}
