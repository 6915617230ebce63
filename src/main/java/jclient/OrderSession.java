package jclient;

import optionmodel.MarketDataManager;
import stubs.StubQuote;

/** An order's link to the market data of its contract. */
public class OrderSession {

	private final MarketDataManager marketDataManager;
	private final int conid;

	OrderSession(MarketDataManager marketDataManager, int conid) {
		this.marketDataManager = marketDataManager;
		this.conid = conid;
	}

	public MarketDataManager getMarketDataManager() {
		return marketDataManager;
	}

	/** The last price in cents, 0 before the first quote. */
	public int getLastPrice() {
		StubQuote quote = marketDataManager.getQuote(conid);
		return quote == null ? 0 : (int) Math.round(quote.last * 100);
	}
}
