package jclient;

import javax.swing.SwingUtilities;

import com.ib.nia.service.DataServiceRegistry;

import feature.selector.Selector;
import jconnection.service.ContractCache;
import scanner.ScannerManager;
import scanner.sidecar.SidecarScannerService;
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
		DataServiceRegistry.getInstance().connect(server);
		instance = new ClientApp(new Client(server, new TradingClient()));
		return instance;
	}

	public static void main(String[] args) {
		StandInServer server = new StandInServer();
		SwingUtilities.invokeLater(() -> start(server).client.showMainFrame());
	}

	private final ClientSettings settings = new ClientSettings();
	private ScannerManager scannerManager;

	// Started with -Dverbose=true, captions carry more detail.
	public boolean isVerbose() {
		return Boolean.getBoolean("verbose");
	}

	public Client mainWindow() {
		return client;
	}

	public ClientSettings settings() {
		return settings;
	}

	public ScannerManager scannerManager() {
		if (scannerManager == null) {
			scannerManager = new ScannerManager(client.server().scanner(), settings.similarProductsSettings());
		}
		return scannerManager;
	}

	public SidecarScannerService sidecarScanners() {
		return scannerManager().sidecarScanners();
	}

	public ContractCache contractCache() {
		return new ContractCache(client.server());
	}

	private Services services;
	private final ConfigManager configManager = new ConfigManager();
	private final Selector selector = new Selector();

	// Made on first use: the client holds its server only once built.
	public Services getServices() {
		if (services == null) {
			services = new Services(client.server());
		}
		return services;
	}

	public ConfigManager getConfigManager() {
		return configManager;
	}

	public Features getFeatures() {
		return ClientContext.instance().getFeatures();
	}

	public ClientSettings getSettings() {
		return settings();
	}

	public Selector getSelector() {
		return selector;
	}
}
