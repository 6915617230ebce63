package jclient;

import jfix.SecType;
import jsecdef.SecurityDefinition;

/**
 * A contract with the details the server gives: its id, type and exchange. Made from a symbol
 * alone it stands for details asked and not yet known.
 */
public class ContractDetails extends Contract {

	public static final ContractDetails EMPTY = new ContractDetails((SecurityDefinition) null);

	private final SecurityDefinition security;

	public ContractDetails(SecurityDefinition security) {
		super(security == null ? "" : security.getLocalSymbol());
		this.security = security;
		if (security != null) {
			this.conid = security.getConid();
			this.secType = security.getSecType();
			this.exchange = security.getExchange();
		}
	}

	public ContractDetails(String symbol) {
		super(symbol);
		this.security = null;
	}

	public ContractDetails(String symbol, int conid, SecType secType, String exchange) {
		super(symbol);
		this.security = null;
		this.conid = conid;
		this.secType = secType;
		this.exchange = exchange;
	}

	public SecurityDefinition getSecurity() {
		return security;
	}

	public boolean isOption() {
		return getSecType() == SecType.OPTION;
	}

	// What the short-sale dialog shows of the contract.
	public String getShortSaleData() {
		return security.getLocalSymbol() + " " + security.getSecType().describe(security, true) + " on " + security.getExchange();
	}

	@Override
	public String toString() {
		return getSymbol();
	}
}
