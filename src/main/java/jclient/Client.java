package jclient;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import com.ib.jolt.ref.interest.Currency;

import feature.configure.ConfigModel;
import feature.configure.ConfigPage;
import stubs.StandInServer;
import trader.common.factory.FactoryEntry;
import trader.common.factory.WindowFactory;
import trader.exercise.ExerciseWindowManager;
import trading.riskfeed.RiskFeedManager;
import trading.riskfeed.RiskPosition;
import trading.riskfeed.RiskState;
import riskfeed.api.RiskMeasureDescriptors;
import riskfeed.api.RiskPositionDescriptors;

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
		riskFeed = new RiskFeedConnection(server, account.getAccountId()).getManager();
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
		exerciseWindows = new ExerciseWindowManager(account);
		FactoryEntry exercise = exerciseWindows.getFactory();
		windows.add(exercise.getTitle()).addActionListener(e -> exercise.open());
		windows.add(account.getExerciseLoader().getExerciseAction());
		windows.add("Risk Positions").addActionListener(e -> showRiskPositions());
		bar.add(windows);
		return bar;
	}

	void showMainFrame() {
		mainFrame.setLocationRelativeTo(null);
		mainFrame.setVisible(true);
		exerciseWindows.restoreWindow(false);
	}

	private WindowFactory exerciseWindows;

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
			RiskPosition p = (RiskPosition) positions.get(i);
			rows[i] = new Object[] { p.getSymbol(), p.getQuantity(), format(p.getExtendedAttribute(RiskPositionDescriptors.AVERAGE_COST)),
					format(p.getExtendedAttribute(RiskPositionDescriptors.PNL)), format(p.getExtendedAttribute(RiskPositionDescriptors.PNL_DAY)),
					format(p.getExtendedAttribute(RiskPositionDescriptors.PNL_REALIZED)), p.getExtendedAttribute(RiskPositionDescriptors.CLEARING_BROKERAGE),
					format(p.getContractRisk().getRiskMeasure().getExtendedAttribute(RiskMeasureDescriptors.DELTA)) };
		}
		RiskState state = riskFeed.getRiskState();
		StringBuilder values = new StringBuilder("Net liquidation " + state.getNetLiquidation() + "   Initial margin "
				+ state.getInitMarginReq() + "   Maintenance margin " + state.getMaintMarginReq());
		for (Object entry : state.getRiskPortfolio().getBalances().entrySet()) {
			Map.Entry<?, ?> balance = (Map.Entry<?, ?>) entry;
			values.append("   Cash ").append(((Currency) balance.getKey()).code()).append(' ').append(format(balance.getValue()));
		}
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JLabel(values.toString()), BorderLayout.NORTH);
		panel.add(new JScrollPane(new JTable(rows, columns)));
		JOptionPane.showMessageDialog(mainFrame, panel, "Risk Positions", JOptionPane.PLAIN_MESSAGE);
	}

	private static String format(Object value) {
		return value instanceof Number && !Double.isNaN(((Number) value).doubleValue()) ? String.format("%,.2f", ((Number) value).doubleValue()) : "";
	}
}
