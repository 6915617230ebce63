package jclient;

/**
 * A table row that stands for a contract.
 */
public class ContractRow implements TableRow {
	private final Contract contract;

	public ContractRow(Contract contract) {
		this.contract = contract;
	}

	public Contract getContract() {
		return contract;
	}
}
