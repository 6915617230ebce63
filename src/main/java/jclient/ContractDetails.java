package jclient;

/**
 * A contract with the details the server gives: its id, type and exchange. Made from a
 * symbol alone it stands for details asked and not yet known.
 */
public class ContractDetails extends Contract {

	public ContractDetails(String symbol) {
		super(symbol);
	}

	public ContractDetails(String symbol, int conid, String secType, String exchange) {
		super(symbol);
		this.conid = conid;
		this.secType = secType;
		this.exchange = exchange;
	}
}
