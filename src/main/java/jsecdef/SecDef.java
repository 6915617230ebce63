package jsecdef;

import jclient.Contract;
import jfix.SecType;

/** A security definition: the contract the server describes. */
public class SecDef {

	private final Contract contract;

	public SecDef(Contract contract) {
		this.contract = contract;
	}

	public Contract getContract() {
		return contract;
	}

	public SecType getSecType() {
		return contract.getSecType();
	}
}
