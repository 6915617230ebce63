package jclient;

import jutils.Logger;

public class Contract {

	private final String symbol;

	public Contract(String symbol) {
		this.symbol = symbol;
	}

	public String getSymbol() {
		return symbol;
	}

	public static boolean isEmpty(Contract contract) {
		return contract == null || Logger.isEmpty(contract.symbol);
	}
}
