package jclient;

import java.util.HashMap;
import java.util.Map;

import stubs.StandInServer;
import stubs.StubContract;

public class ContractRegistry {

	private final StandInServer server;
	private final Map<Integer, ContractNode> contracts = new HashMap<>();

	ContractRegistry(StandInServer server) {
		this.server = server;
	}

	// Loads the contract on first use; null when the server does not know it.
	public synchronized ContractNode getContract(int conid) {
		ContractNode node = contracts.get(conid);
		StubContract contract = node == null ? server.find(conid) : null;
		if (contract != null) {
			node = new ContractNode(server, contract);
			contracts.put(conid, node);
		}
		return node;
	}
}
