/*
 * Creates the client as a single static instance: the constructor connects the account, starts the
 * risk feed, adds three configuration pages and builds the main frame and its menu. Menu items
 * open windows that reach shared services, each created lazily against the same in-process server.
 * send takes the place of a network connection, answering allocation and position requests from
 * the server and delivering results later on the event thread. showMainFrame depends on the
 * exercise window manager that building the menu creates.
 */
package jclient;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import com.ib.chart.ChartWindow;
import com.ib.jolt.ref.interest.Currency;

import feature.configure.ConfigModel;
import feature.configure.ConfigPage;
import feature.configure.order.attached.AttachedOrdersPanel;
import feature.configure.plugins.generic.GenericPluginKeys;
import feature.tape.TapeTransferHandler;
import ia.Position;
import ia.PositionListener;
import jaccount.ResponseListeners;
import jfa.ChameleonFAController;
import jfa.IAllocationController;
import jfix.ChameleonRequest;
import jfix.FrameHandler;
import jfix.RawMessage;
import jfix.Request;
import jfix.Response;
import jfix.SecType;
import jibtypes.OrderTypes;
import jsecdef.SecurityDefinition;
import jutils.Logger;
import optionmodel.MarketDataManager;
import optionmodel.VolatilityService;
import riskfeed.api.RiskMeasureDescriptors;
import riskfeed.api.RiskPositionDescriptors;
import scanner.sidecar.vehicle.SidecarView;
import scanner.similarproducts.SimilarProductsPanel;
import stubs.StandInServer;
import stubs.StubContract;
import trader.common.factory.FactoryEntry;
import trader.common.factory.WindowFactory;
import trader.common.tag.Tags;
import trader.exercise.ExerciseWindowManager;
import trader.option.combo.ContractChangeTask;
import trader.order.entry.OrderEntryWorkspace;
import trader.order.proc.OrderProcessor;
import trader.permticket.embed.EmbeddedTicket;
import trading.riskfeed.RiskFeedManager;
import trading.riskfeed.RiskPosition;
import trading.riskfeed.RiskState;

/**
 * The connected client: holds the account, the configuration pages and the main frame.
 */
public class Client {

	private static Client instance;

	private final StandInServer server;
	private final TradingClient account;
	/**
	 * Collects the pages added in the constructor; the Configure button's popup is built from it.
	 */
	private final ConfigModel configModel = new ConfigModel();
	private final JFrame mainFrame = new JFrame("Trading Client");

	Client(StandInServer server, TradingClient account) {
		this.server = server;
		this.account = account;
		// Set before anything else in the constructor, so instance() already returns this client
		// for objects created below.
		instance = this;
		account.connect(server);
		// The ClientContext is built with this client and server but not kept by Client.
		new ClientContext(this, server);
		// Only the connection's manager is kept; getRiskFeed returns it.
		riskFeed = new RiskFeedConnection(server, account.getAccountId()).getManager();
		configModel.addPage(new ConfigPage(configModel, "Display", ClientConfig::createDisplayPage));
		configModel.addPage(new ConfigPage(configModel, Tags.SIMILAR_PRODUCTS.title(), () -> new SimilarProductsPanel(false)));
		configModel.addPage(new ConfigPage(configModel, GenericPluginKeys.ATTACHED_ORDERS + " Settings",
				AttachedOrdersPanel::new));
		mainFrame.setJMenuBar(createMenuBar());
		// A contract dropped here opens a new Time & Sales window.
		((JComponent) mainFrame.getContentPane()).setTransferHandler(new TapeTransferHandler());
		// Closing the main frame exits the JVM, whereas the sidecar frame only disposes itself.
		mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		mainFrame.setSize(640, 120);
	}

	public static Client instance() {
		// Returns the most recently constructed client, or null before any.
		return instance;
	}

	public static JFrame getMainFrame() {
		// Throws NullPointerException if called before a Client is constructed.
		return instance.mainFrame;
	}

	public TradingClient getAccount() {
		return account;
	}

	public ConfigModel getConfigModel() {
		return configModel;
	}

	private JMenuBar createMenuBar() {
		JMenuBar bar = new JMenuBar();
		JButton configure = new JButton("Configure");
		configure.setName("Configure");
		// The popup opens directly below the button, aligned with its left edge.
		configure.addActionListener(e -> configModel.createPopup().show(configure, 0, configure.getHeight()));
		bar.add(configure);
		JMenu windows = new JMenu("Windows");
		// exerciseWindows is first assigned here, during construction, and showMainFrame relies on
		// it.
		exerciseWindows = new ExerciseWindowManager(account);
		FactoryEntry exercise = exerciseWindows.getFactory();
		windows.add(exercise.getTitle()).addActionListener(e -> exercise.open());
		windows.add(account.getExerciseLoader().getExerciseAction());
		JMenuItem allocations = new JMenuItem("Allocations");
		// Each click opens a separate allocation window, all sharing the one controller.
		allocations.addActionListener(e -> new AllocationWindow(account, allocationController).setVisible(true));
		windows.add(allocations);
		JMenuItem optionCombo = new JMenuItem("Option Combo");
		optionCombo.addActionListener(e -> ContractChangeTask.showWindow());
		windows.add(optionCombo);
		JMenuItem sidecar = new JMenuItem("Scanner Sidecar");
		sidecar.addActionListener(e -> openSidecar());
		windows.add(sidecar);
		JMenuItem chart = new JMenuItem("Chart");
		chart.addActionListener(e -> {
			String security = JOptionPane.showInputDialog(mainFrame, "Symbol or spread (e.g. 2*AAPL - MSFT)");
			if (!Logger.isEmpty(security)) {
				ChartWindow.open(security);
			}
		});
		windows.add(chart);
		JMenuItem ticket = new JMenuItem("Attached Orders");
		ticket.addActionListener(e -> openAttachedOrders());
		windows.add(ticket);
		JMenuItem orderTicket = new JMenuItem("Order Ticket");
		orderTicket.addActionListener(e -> openOrderTicket());
		windows.add(orderTicket);
		windows.add("Risk Positions").addActionListener(e -> showRiskPositions());
		JMenuItem timeSales = new JMenuItem("Time & Sales");
		timeSales.addActionListener(e -> getModules().getTimeSales().open(Contract.NONE, null));
		windows.add(timeSales);
		bar.add(windows);
		return bar;
	}

	void showMainFrame() {
		mainFrame.setLocationRelativeTo(null);
		mainFrame.setVisible(true);
		exerciseWindows.restoreWindow(false);
	}

	private WindowFactory exerciseWindows;

	/**
	 * One controller serves every allocation window and receives every allocation reply from send.
	 */
	private final IAllocationController allocationController = new ChameleonFAController();
	private final List<PositionListener> positionListeners = new ArrayList<>();
	private final ResponseListeners responseListeners = new ResponseListeners();

	public boolean isHeadless() {
		return GraphicsEnvironment.isHeadless();
	}

	public IAllocationController getAllocationController() {
		return allocationController;
	}

	public List<PositionListener> getPositionListeners() {
		return positionListeners;
	}

	public ResponseListeners getResponseListeners() {
		return responseListeners;
	}

	/**
	 * Hands the request to the stand-in. Its answer comes back later on the event thread, as from a
	 * connection: allocation replies go to the allocation controller; positions to the position
	 * listeners registered for the request's id, then the response to the request's response
	 * listeners (only the response when there are no positions). A request with subscribe off gets
	 * no answer.
	 */
	public void send(Request request) {
		// Allocation requests are answered at once from the server's allocation data; only
		// delivery to the controller waits for the event thread.
		if (request instanceof ChameleonRequest) {
			ChameleonRequest r = (ChameleonRequest) request;
			RawMessage reply = new RawMessage(server.allocations().answer(r.getId(), r.getUserName(), r.getGroup()));
			SwingUtilities.invokeLater(() -> allocationController.dispatch(reply));
		} else if (request instanceof FrameHandler && request.isSubscribe()) {
			FrameHandler r = (FrameHandler) request;
			List<Position> positions = new ArrayList<>();
			// Positions are gathered now on the calling thread; the event-thread task only reads
			// the list.
			server.allocations().positions(r.getAccounts()).forEach((key, quantity) -> positions.add(new Position(key, quantity)));
			SwingUtilities.invokeLater(() -> {
				if (!positions.isEmpty()) {
					// Iterating a copy lets a listener add or remove itself during its callback
					// without a ConcurrentModificationException.
					for (PositionListener listener : new ArrayList<>(positionListeners)) {
						// Skipping unregistered listeners keeps one request's positions from
						// reaching listeners waiting on another request id.
						if (!responseListeners.isRegistered(r.getId(), listener))
							continue;
						listener.onPositionsStart(r.getSpec());
						listener.onPositions(positions);
					}
				}
				responseListeners.fire(new Response(r.getId()));
			});
		}
	}

	StandInServer server() {
		return server;
	}

	public JFrame frame() {
		return mainFrame;
	}

	// The scanner sidecar in a frame of its own; closing it ends its refreshes.
	private void openSidecar() {
		JFrame frame = new JFrame("Scanner Sidecar");
		// Each menu click builds a fresh sidecar view over the scanners ClientApp supplies.
		final SidecarView view = new SidecarView(ClientApp.instance().sidecarScanners());
		frame.setContentPane(view);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				// windowClosed fires once the frame is disposed, so the view is destroyed exactly
				// when the frame goes away.
				view.destroy();
			}
		});
		frame.pack();
		frame.setLocationRelativeTo(mainFrame);
		frame.setVisible(true);
	}

	private ApiClient apiClient;

	public ApiClient getApiClient() {
		// Created on first call and reused, so every caller shares one ApiClient over the server.
		if (apiClient == null) {
			apiClient = new ApiClient(server);
		}
		return apiClient;
	}

	public Workspace getWorkspace() {
		// Reads the workspace through ClientApp's settings on each call, not from a field.
		return getSettings().getWorkspace();
	}

	// A buy ticket for 100 of the stand-in's first contract, limited at its current price, with its attached orders.
	private void openAttachedOrders() {
		StubContract c = server.contracts().get(0);
		ContractRecord record = new ContractRecord(c.conid, c.symbol, SecType.of(c.secType), c.exchange, c.currency);
		// The limit price is the server's price at the moment the ticket opens and does not follow
		// later moves.
		EmbeddedTicket.open(new ClientOrder(record, ClientOrder.BUY, 100, OrderTypes.STANDARD,
				server.priceAt(c, System.currentTimeMillis())));
	}

	// The services reach the stand-in; each is made when first asked for.
	private MarketDataManager marketDataManager;
	private VolatilityService volatilityService;
	private OrderProcessor orderProcessor;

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
			// The processor gets the lazily created market data manager, so both use the same
			// instance.
			orderProcessor = new OrderProcessor(server, getMarketDataManager());
		}
		return orderProcessor;
	}

	public ClientSettings getSettings() {
		return ClientApp.instance().settings();
	}

	// On when started with -DhedgeClearing=true.
	public boolean isHedgeClearingEnabled() {
		// Boolean.getBoolean reads a system property, so an absent or non-"true" value, in any
		// case, gives false.
		return Boolean.getBoolean("hedgeClearing");
	}

	public List<String> getAccounts() {
		// Accounts come from the server's order store on every call.
		return server.orders().accounts();
	}

	/** Asks for one of the stand-in's contracts and opens an order ticket for it. */
	private void openOrderTicket() {
		Object[] symbols = server.contracts().stream().map(c -> c.symbol).toArray();
		// Every contract symbol becomes a choice, with the first preselected.
		Object symbol = JOptionPane.showInputDialog(mainFrame, "Contract", "Order Ticket", JOptionPane.QUESTION_MESSAGE, null, symbols, symbols[0]);
		// A cancelled dialog returns null and opens nothing.
		if (symbol != null) {
			StubContract contract = server.find((String) symbol);
			OrderEntryWorkspace.openFrame(new ContractDetails(new SecurityDefinition(contract)));
		}
	}

	private RiskFeedManager riskFeed;

	/** The risk feed of the account's portfolio, started with the client. */
	public RiskFeedManager getRiskFeed() {
		return riskFeed;
	}

	// The risk feed's positions, with the account's values and cash above them.
	private void showRiskPositions() {
		String[] columns = { "Contract", "Position", "Avg Cost", "P&L", "Daily P&L", "Realized P&L", "Clearing", "Delta" };
		List<?> positions = riskFeed.getResolvedPositions();
		Object[][] rows = new Object[positions.size()][];
		for (int i = 0; i < rows.length; i++) {
			// Each element is cast to RiskPosition, so any other type throws ClassCastException.
			RiskPosition p = (RiskPosition) positions.get(i);
			// Money columns pass through format, so missing or NaN values show blank, while
			// clearing brokerage appears as returned.
			rows[i] = new Object[] { p.getSymbol(), p.getQuantity(), format(p.getExtendedAttribute(RiskPositionDescriptors.AVERAGE_COST)),
					format(p.getExtendedAttribute(RiskPositionDescriptors.PNL)), format(p.getExtendedAttribute(RiskPositionDescriptors.PNL_DAY)),
					format(p.getExtendedAttribute(RiskPositionDescriptors.PNL_REALIZED)), p.getExtendedAttribute(RiskPositionDescriptors.CLEARING_BROKERAGE),
					format(p.getContractRisk().getRiskMeasure().getExtendedAttribute(RiskMeasureDescriptors.DELTA)) };
		}
		RiskState state = riskFeed.getRiskState();
		// Net liquidation and both margins are concatenated unformatted, followed by one "Cash"
		// entry per currency balance.
		StringBuilder values = new StringBuilder("Net liquidation " + state.getNetLiquidation() + "   Initial margin "
				+ state.getInitMarginReq() + "   Maintenance margin " + state.getMaintMarginReq());
		for (Object entry : state.getRiskPortfolio().getBalances().entrySet()) {
			Map.Entry<?, ?> balance = (Map.Entry<?, ?>) entry;
			// Each entry shows the currency's code and its formatted balance, e.g. a balance of
			// 1234.5 shows as 1,234.50.
			values.append("   Cash ").append(((Currency) balance.getKey()).code()).append(' ').append(format(balance.getValue()));
		}
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JLabel(values.toString()), BorderLayout.NORTH);
		panel.add(new JScrollPane(new JTable(rows, columns)));
		// The dialog is modal, so the method returns only after it is closed.
		JOptionPane.showMessageDialog(mainFrame, panel, "Risk Positions", JOptionPane.PLAIN_MESSAGE);
	}

	private static String format(Object value) {
		// Non-numbers and NaN give an empty string; other numbers get grouping and two decimals in
		// the default locale, e.g. 1234.5 becomes 1,234.50.
		return value instanceof Number && !Double.isNaN(((Number) value).doubleValue()) ? String.format("%,.2f", ((Number) value).doubleValue()) : "";
	}

	private final Modules modules = new Modules();
	private final Preferences preferences = new Preferences();

	public Modules getModules() {
		return modules;
	}

	public Preferences getPreferences() {
		return preferences;
	}
}
