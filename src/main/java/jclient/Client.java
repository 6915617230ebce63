package jclient;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import feature.configure.ConfigModel;
import feature.configure.ConfigPage;
import feature.configure.order.attached.AttachedOrdersPanel;
import feature.configure.plugins.generic.GenericPluginKeys;
import jfix.SecType;
import jibtypes.OrderTypes;
import stubs.StandInServer;
import stubs.StubContract;
import trader.permticket.embed.EmbeddedTicket;

/**
 * The connected client: holds the account, the configuration pages and the main frame.
 */
public class Client {

	private static Client instance;

	private final StandInServer server;
	private final TradingClient account;
	private final ConfigModel configModel = new ConfigModel();
	private final JFrame mainFrame = new JFrame("Trading Client");

	Client(StandInServer server, TradingClient account) {
		this.server = server;
		this.account = account;
		instance = this;
		configModel.addPage(new ConfigPage(configModel, "Display", ClientConfig::createDisplayPage));
		configModel.addPage(new ConfigPage(configModel, GenericPluginKeys.ATTACHED_ORDERS + " Settings",
				AttachedOrdersPanel::new));
		mainFrame.setJMenuBar(createMenuBar());
		mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		mainFrame.setSize(640, 120);
	}

	public static Client instance() {
		return instance;
	}

	public static JFrame getMainFrame() {
		return instance.mainFrame;
	}

	public ConfigModel getConfigModel() {
		return configModel;
	}

	private JMenuBar createMenuBar() {
		JMenuBar bar = new JMenuBar();
		JButton configure = new JButton("Configure");
		configure.setName("Configure");
		configure.addActionListener(e -> configModel.createPopup().show(configure, 0, configure.getHeight()));
		bar.add(configure);
		JMenu windows = new JMenu("Windows");
		JMenuItem ticket = new JMenuItem("Order Ticket");
		ticket.addActionListener(e -> openOrderTicket());
		windows.add(ticket);
		bar.add(windows);
		return bar;
	}

	void showMainFrame() {
		mainFrame.setLocationRelativeTo(null);
		mainFrame.setVisible(true);
	}

	private final Workspace workspace = new Workspace();

	public Workspace getWorkspace() {
		return workspace;
	}

	// A buy ticket for 100 of the stand-in's first contract, limited at its current price.
	private void openOrderTicket() {
		StubContract c = server.contracts().get(0);
		ContractRecord record = new ContractRecord(c.conid, c.symbol, SecType.of(c.secType), c.exchange, c.currency);
		EmbeddedTicket.open(new ClientOrder(record, ClientOrder.BUY, 100, OrderTypes.STANDARD,
				server.priceAt(c, System.currentTimeMillis())));
	}
}
