package jattrib.attribs.hedging;

import jclient.ClientOrder;

public class HedgingType {

	// An FX hedge covers an order priced in another currency than the base currency, USD.
	public static boolean supportsFxHedge(ClientOrder order) {
		return !"USD".equals(order.getRecord().getCurrency());
	}
}
