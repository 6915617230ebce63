package jclient;

import javax.swing.SwingUtilities;

import feature.selector.Selector;

import stubs.StandInServer;

import trader.configuration.ConfigManager;

/**
 * The application. Its start creates the client's classes on the server stand-in and shows the
 * main frame.
 */
public class ClientApp {

	private static ClientApp instance;

	private final Client client;

	private ClientApp(Client client) {
		this.client = client;
	}

	public static ClientApp instance() {
		return instance;
	}

	/** Creates the client connected to the given server and makes it the running application. */
	public static ClientApp start(StandInServer server) {
		instance = new ClientApp(new Client(server, new TradingClient()));
		return instance;
	}

	public static void main(String[] args) {
		StandInServer server = new StandInServer();
		SwingUtilities.invokeLater(() -> start(server).client.showMainFrame());
	}

	private Services services;
	private final ConfigManager configManager = new ConfigManager();
	private final Features features = new Features();
	private final Settings settings = new Settings();
	private final Selector selector = new Selector();

	// Made on first use: the client holds its server only once built.
	public Services getServices() {
		if (services == null) {
			services = new Services(client.getServer());
		}
		return services;
	}

	public ConfigManager getConfigManager() {
		return configManager;
	}

	public Features getFeatures() {
		return features;
	}

	public Settings getSettings() {
		return settings;
	}

	public Selector getSelector() {
		return selector;
	}
}
