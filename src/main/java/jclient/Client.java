package jclient;

import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.ib.chart.ChartWindow;

import feature.configure.ConfigModel;
import feature.configure.ConfigPage;
import feature.configure.order.attached.AttachedOrdersPanel;
import feature.configure.plugins.generic.GenericPluginKeys;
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
		account.connect(server);
		new ClientContext(this, server);
		configModel.addPage(new ConfigPage(configModel, "Display", ClientConfig::createDisplayPage));
		configModel.addPage(new ConfigPage(configModel, Tags.SIMILAR_PRODUCTS.title(), () -> new SimilarProductsPanel(false)));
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
		configure.addActionListener(e -> configModel.createPopup().show(configure, 0, configure.getHeight()));
		bar.add(configure);
		JMenu windows = new JMenu("Windows");
		exerciseWindows = new ExerciseWindowManager(account);
		FactoryEntry exercise = exerciseWindows.getFactory();
		windows.add(exercise.getTitle()).addActionListener(e -> exercise.open());
		windows.add(account.getExerciseLoader().getExerciseAction());
		JMenuItem allocations = new JMenuItem("Allocations");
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
		bar.add(windows);
		return bar;
	}

	void showMainFrame() {
		mainFrame.setLocationRelativeTo(null);
		mainFrame.setVisible(true);
		exerciseWindows.restoreWindow(false);
	}

	private WindowFactory exerciseWindows;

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
	 * listeners, then the response to the request's response listeners (only the response when there
	 * are no positions). A request with subscribe off gets no answer.
	 */
	public void send(Request request) {
		if (request instanceof ChameleonRequest) {
			ChameleonRequest r = (ChameleonRequest) request;
			RawMessage reply = new RawMessage(server.allocations().answer(r.getId(), r.getUserName(), r.getGroup()));
			SwingUtilities.invokeLater(() -> allocationController.dispatch(reply));
		} else if (request instanceof FrameHandler && request.isSubscribe()) {
			FrameHandler r = (FrameHandler) request;
			List<Position> positions = new ArrayList<>();
			server.allocations().positions(r.getAccounts()).forEach((key, quantity) -> positions.add(new Position(key, quantity)));
			SwingUtilities.invokeLater(() -> {
				if (!positions.isEmpty()) {
					for (PositionListener listener : new ArrayList<>(positionListeners)) {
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
		final SidecarView view = new SidecarView(ClientApp.instance().sidecarScanners());
		frame.setContentPane(view);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				view.destroy();
			}
		});
		frame.pack();
		frame.setLocationRelativeTo(mainFrame);
		frame.setVisible(true);
	}

	private ApiClient apiClient;

	public ApiClient getApiClient() {
		if (apiClient == null) {
			apiClient = new ApiClient(server);
		}
		return apiClient;
	}

	private final Workspace workspace = new Workspace();

	public Workspace getWorkspace() {
		return workspace;
	}

	// A buy ticket for 100 of the stand-in's first contract, limited at its current price, with its attached orders.
	private void openAttachedOrders() {
		StubContract c = server.contracts().get(0);
		ContractRecord record = new ContractRecord(c.conid, c.symbol, SecType.of(c.secType), c.exchange, c.currency);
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
			orderProcessor = new OrderProcessor(server, getMarketDataManager());
		}
		return orderProcessor;
	}

	public ClientSettings getSettings() {
		return ClientApp.instance().settings();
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
