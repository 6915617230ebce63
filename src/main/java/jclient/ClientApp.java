package jclient;

import javax.swing.SwingUtilities;

import com.ib.nia.service.DataServiceRegistry;

import stubs.StandInServer;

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
		new ClientContext(server);
		DataServiceRegistry.getInstance().connect(server);
		instance = new ClientApp(new Client(server, new TradingClient()));
		return instance;
	}

	public static void main(String[] args) {
		StandInServer server = new StandInServer();
		SwingUtilities.invokeLater(() -> start(server).client.showMainFrame());
	}
}
