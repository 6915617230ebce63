package jconnection.service;

import jfix.FixValues;

import stubs.StandInServer;
import stubs.StubContract;

/**
 * Contract lookups, answered from the server stand-in's contracts.
 */
public class ContractCache {
	private final StandInServer server;

	public ContractCache(StandInServer server) {
		this.server = server;
	}

	// The contract matching the query, or null.
	public Object lookup(ContractQuery query) {
		StubContract c = server.find(query.symbol());
		boolean typeMatches = c != null && (FixValues.ANY_TYPE.equals(query.secType()) || c.secType.equals(query.secType()));
		return typeMatches && ("*".equals(query.exchange()) || c.exchange.equals(query.exchange())) ? c : null;
	}
}
