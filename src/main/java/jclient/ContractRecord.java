/*
 * Holds a contract's identity fields, fixed when built, and a notifier for listeners to its data.
 */
package jclient;

import jclient.record.RecordNotifier;
import jfix.SecType;

/**
 * A contract and the listeners to its data.
 */
public class ContractRecord {

	private final int conid;
	private final String symbol;
	private final SecType secType;
	private final String exchange;
	private final String currency;
	/**
	 * Each record has its own notifier, so listeners attach to this record rather than to the
	 * contract id.
	 */
	private final RecordNotifier notifier = new RecordNotifier();

	public ContractRecord(int conid, String symbol, SecType secType, String exchange, String currency) {
		this.conid = conid;
		this.symbol = symbol;
		this.secType = secType;
		this.exchange = exchange;
		this.currency = currency;
	}

	// Without a contract id the record stands for no contract.
	public static boolean isUndefined(ContractRecord record) {
		// Null and conid 0 both count as undefined, so callers can test a record without a
		// separate null check.
		return record == null || record.conid == 0;
	}

	public int getConid() {
		return conid;
	}

	public String getSymbol() {
		return symbol;
	}

	public SecType getSecurityType() {
		return secType;
	}

	public String getExchange() {
		return exchange;
	}

	public String getCurrency() {
		return currency;
	}

	public RecordNotifier getNotifier() {
		return notifier;
	}

	@Override
	public String toString() {
		return symbol;
	}
}
