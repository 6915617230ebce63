package jclient;

import belvalio.OrderSettings;
import feature.configure.ConfigModel;

/**
 * The services of the running client.
 */
public class ClientContext {

	private static ClientContext instance;

	private final Client client;
	private final Session session = new Session();
	private final OrderService orderService = new OrderService();
	private final OrderStore orderStore = new OrderStore();
	private final OrderSettings orderSettings = new OrderSettings();

	private ClientContext(Client client) {
		this.client = client;
	}

	// One context per client: a newly started client gets a fresh one.
	public static ClientContext getInstance() {
		if (instance == null || instance.client != Client.instance())
			instance = new ClientContext(Client.instance());
		return instance;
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
}
