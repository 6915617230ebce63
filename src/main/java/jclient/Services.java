/*
 * Builds the contract loader and tape query over the given server at construction, plus a tick
 * library needing no server; each getter returns the same instance every time.
 */
package jclient;

import feature.tape.query.TapeQuery;

import generictick.TickLibrary;

import stubs.StandInServer;

/**
 * The client's services, answered by the server they are made on.
 */
public class Services {
	private final ContractLoader contractLoader;
	private final TickLibrary tickLibrary = new TickLibrary();
	private final TapeQuery tapeQuery;

	Services(StandInServer server) {
		contractLoader = new ContractLoader(server);
		tapeQuery = new TapeQuery(server.historicalData());
	}

	public ContractLoader getContractLoader() {
		return contractLoader;
	}

	public TickLibrary getTickLibrary() {
		return tickLibrary;
	}

	public TapeQuery getTapeQuery() {
		return tapeQuery;
	}
}
