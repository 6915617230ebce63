package jclient;

import stubs.StandInServer;
import trader.cm.AccountModel;

public class ClientContext {

	private static ClientContext instance;

	private final AccountModel accountModel;
	private final ContractRegistry contractRegistry;
	private final Features features = new Features();

	public ClientContext(StandInServer server) {
		accountModel = new AccountModel(server, server.exercise().loginAccount());
		contractRegistry = new ContractRegistry(server);
		instance = this;
	}

	public static ClientContext instance() {
		return instance;
	}

	public AccountModel getAccountModel() {
		return accountModel;
	}

	public ContractRegistry getContractRegistry() {
		return contractRegistry;
	}

	public Features getFeatures() {
		return features;
	}
}
