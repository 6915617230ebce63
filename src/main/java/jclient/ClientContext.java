/*
 * Holds the shared objects the client's windows use and answers contract questions from the server
 * it was built with. The constructor stores itself in the static instance, so getInstance and
 * instance both return the most recently built context, or null before one is built. findContract
 * and getOptionChain turn the server's contracts into Contracts through toContract, which also
 * prices each at the time of the call.
 */
package jclient;

import belvalio.OrderSettings;
import feature.configure.ConfigModel;
import jfix.SecType;
import jsecdef.SecDef;
import jsecdef.SecDefList;
import stubs.StandInServer;
import stubs.StubContract;
import trader.cm.AccountModel;

/**
 * The services the client's windows use, answered by the server the start hands over.
 */
public class ClientContext {

	private static ClientContext instance;

	private final Client client;
	private final StandInServer server;
	private final Session session = new Session();
	private final OrderService orderService = new OrderService();
	private final OrderStore orderStore = new OrderStore();
	private final OrderSettings orderSettings = new OrderSettings();
	private final AccountModel accountModel;
	private final ContractRegistry contractRegistry;
	private final Features features = new Features();

	ClientContext(Client client, StandInServer server) {
		this.client = client;
		this.server = server;
		// The login account is asked of the server while the context is built, and the account
		// model stays tied to that account.
		accountModel = new AccountModel(server, server.exercise().loginAccount());
		contractRegistry = new ContractRegistry(server);
		// Set last, so a context whose constructor throws is never handed out by the static
		// accessors.
		instance = this;
	}

	public static ClientContext getInstance() {
		return instance;
	}

	public static ClientContext instance() {
		return instance;
	}

	/** The contract with this symbol (options: their local symbol), or null. */
	public Contract findContract(String symbol) {
		StubContract c = server.find(symbol);
		return c == null ? null : toContract(c);
	}

	/** The options on the underlying, as security definitions. */
	public SecDefList getOptionChain(Contract underlying) {
		SecDefList list = new SecDefList();
		// Options are found by the underlying's conid; each becomes a Contract priced at the
		// moment of this call.
		for (StubContract c : server.optionChain().options(underlying.getConid())) {
			list.add(new SecDef(toContract(c)));
		}
		return list;
	}

	public double getPrice(Contract contract) {
		// Looks the contract up again on the server by conid and asks for its price now; the
		// result is not stored on the contract.
		return server.priceAt(server.find(contract.getConid()), System.currentTimeMillis());
	}

	private Contract toContract(StubContract c) {
		Contract contract = new Contract(c.conid, c.symbol, SecType.of(c.secType), c.underlyingConid,
				c.right, c.strike, c.expiry);
		// getPrice reads only the conid, so the new contract can be priced before it is returned.
		contract.setPrice(getPrice(contract));
		return contract;
	}

	public Session getSession() {
		return session;
	}

	public OrderService getOrderService() {
		return orderService;
	}

	public OrderStore getOrderStore() {
		return orderStore;
	}

	public OrderSettings getOrderSettings() {
		return orderSettings;
	}

	public Client getMainFrame() {
		return client;
	}

	public ConfigModel getConfigManager() {
		return client.getConfigModel();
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
