package jclient;

import jfix.SecType;
import jsecdef.SecurityDefinition;

/** A contract's details as the server gives them. */
public class ContractDetails {

	public static final ContractDetails EMPTY = new ContractDetails(null);

	private final SecurityDefinition security;

	public ContractDetails(SecurityDefinition security) {
		this.security = security;
	}

	public SecurityDefinition getSecurity() {
		return security;
	}

	public int getConid() {
		return security.getConid();
	}

	public boolean isOption() {
		return security != null && security.getSecType() == SecType.OPTION;
	}

	// What the short-sale dialog shows of the contract.
	public String getShortSaleData() {
		return security.getLocalSymbol() + " " + security.getSecType().describe(security, true) + " on " + security.getExchange();
	}

	// Positions are keyed by their contract's key: its local symbol.
	public Object getKey() {
		return toString();
	}

	@Override
	public String toString() {
		return security == null ? "" : security.getLocalSymbol();
	}
}
