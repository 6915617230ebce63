package jclient;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import feature.configure.ConfigModel;
import feature.configure.ConfigPage;
import jsecdef.SecurityDefinition;
import optionmodel.MarketDataManager;
import optionmodel.VolatilityService;
import stubs.StandInServer;
import stubs.StubContract;
import trader.order.entry.OrderEntryWorkspace;
import trader.order.proc.OrderProcessor;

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
		JMenuItem orderTicket = new JMenuItem("Order Ticket");
		orderTicket.addActionListener(e -> openOrderTicket());
		windows.add(orderTicket);
		bar.add(windows);
		return bar;
	}

	void showMainFrame() {
		mainFrame.setLocationRelativeTo(null);
		mainFrame.setVisible(true);
	}

	// The services reach the stand-in; each is made when first asked for.
	private MarketDataManager marketDataManager;
	private VolatilityService volatilityService;
	private OrderProcessor orderProcessor;
	private final ClientSettings settings = new ClientSettings();

	public MarketDataManager getMarketDataManager() {
		if (marketDataManager == null) {
			marketDataManager = new MarketDataManager(server);
		}
		return marketDataManager;
	}

	public VolatilityService getVolatilityService() {
		if (volatilityService == null) {
			volatilityService = new VolatilityService(server);
		}
		return volatilityService;
	}

	public OrderProcessor getOrderProcessor() {
		if (orderProcessor == null) {
			orderProcessor = new OrderProcessor(server, getMarketDataManager());
		}
		return orderProcessor;
	}

	public ClientSettings getSettings() {
		return settings;
	}

	// On when started with -DhedgeClearing=true.
	public boolean isHedgeClearingEnabled() {
		return Boolean.getBoolean("hedgeClearing");
	}

	public List<String> getAccounts() {
		return server.orders().accounts();
	}

	/** Asks for one of the stand-in's contracts and opens an order ticket for it. */
	private void openOrderTicket() {
		Object[] symbols = server.contracts().stream().map(c -> c.symbol).toArray();
		Object symbol = JOptionPane.showInputDialog(mainFrame, "Contract", "Order Ticket", JOptionPane.QUESTION_MESSAGE, null, symbols, symbols[0]);
		if (symbol != null) {
			StubContract contract = server.find((String) symbol);
			OrderEntryWorkspace.openFrame(new ContractDetails(new SecurityDefinition(contract)));
		}
	}
}
