package jclient;

import javax.swing.SwingUtilities;

import feature.tape.ContractLoadCallback;
import jfix.SecType;

import stubs.StandInServer;
import stubs.StubContract;

/**
 * Loads contracts from the server. The answer comes on the event thread: the contract's details,
 * or the contract itself when it is empty or the server does not know it. A null contract has
 * nothing to load.
 */
public class ContractLoader {
	private final StandInServer server;

	ContractLoader(StandInServer server) {
		this.server = server;
	}

	public void load(Contract contract, ContractLoadCallback callback) {
		if (contract == null) {
			return;
		}
		StubContract c = Contract.isNullOrEmpty(contract) ? null : server.find(contract.getSymbol());
		Contract loaded = c == null ? contract : new ContractDetails(contract.getSymbol(), c.conid, SecType.of(c.secType), c.exchange);
		SwingUtilities.invokeLater(() -> callback.ready(loaded));
	}
}
