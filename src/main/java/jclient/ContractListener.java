/*
 * Callback told the contract when its shown details change.
 */
package jclient;

public interface ContractListener {
	void shownContractChange(Contract newContract);
}
