/*
 * Wraps one server contract, reading its fields straight through and asking the server for its
 * price and bond data when called.
 */
package jclient;

import generictick.GenericTicks;
import stubs.StandInServer;
import stubs.StubContract;

public class ContractNode {

	private final StandInServer server;
	private final StubContract contract;
	private final GenericTicks genericTicks = new GenericTicks();
	private BondData bondData;

	ContractNode(StandInServer server, StubContract contract) {
		this.server = server;
		this.contract = contract;
	}

	public int getConid() {
		return contract.conid;
	}

	public String getSymbol() {
		return contract.symbol;
	}

	public String getSecType() {
		return contract.secType;
	}

	public String getCurrency() {
		return contract.currency;
	}

	public int getMultiplier() {
		return contract.multiplier;
	}

	// 0 when none.
	public int getUnderlyingConid() {
		return contract.underlyingConid;
	}

	public double getPrice() {
		// Priced fresh on each call at the current time; nothing is cached.
		return server.priceAt(contract, System.currentTimeMillis());
	}

	// Asked of the server once.
	public synchronized BondData getBondData() {
		// Synchronized, so concurrent first calls make a single request; later calls return the
		// data taken at the first call's time.
		if (bondData == null) {
			bondData = new BondData(server.bonds().analytics(contract.conid, System.currentTimeMillis()));
		}
		return bondData;
	}

	public GenericTicks getGenericTicks() {
		return genericTicks;
	}
}
