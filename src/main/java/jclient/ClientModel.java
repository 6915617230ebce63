/*
 * Keeps one shared model with a cache of contract details keyed by conid and currency, filled by
 * create and read by find.
 */
package jclient;

import java.util.HashMap;
import java.util.Map;

import jfix.ConidExchangePair;
import jfix.SecType;
import jibtypes.ContractKey;
import jibtypes.ExchangeCode;
import jsecdef.SecurityDefinition;

/** The client's model of what it holds: the contract cache and the contract keys. */
public class ClientModel {

	/**
	 * Built when the class loads, so getInstance never returns null.
	 */
	private static final ClientModel INSTANCE = new ClientModel();

	private final ContractCache contractCache = new ContractCache();

	public static ClientModel getInstance() {
		return INSTANCE;
	}

	public ContractCache getContractCache() {
		return contractCache;
	}

	public ContractKey createContractKey(int conid, String currency, String validExchanges, SecType secType, String exchange, ExchangeCode exchangeCode) {
		return new ContractKey(conid, currency, validExchanges, secType, exchange, exchangeCode);
	}

	/** Contract details by conid and currency. */
	public static class ContractCache {
		private final Map<ConidExchangePair, ContractDetails> details = new HashMap<>();

		/**
		 * Null when no details were created for that key.
		 */
		public synchronized ContractDetails find(ConidExchangePair key) {
			return details.get(key);
		}

		public synchronized ContractDetails create(SecurityDefinition security) {
			ContractDetails created = new ContractDetails(security);
			// A second definition with the same conid and currency replaces the earlier entry;
			// both methods lock the cache, so callers see whole updates.
			details.put(new ConidExchangePair(security.getConid(), security.getCurrency()), created);
			return created;
		}
	}
}
