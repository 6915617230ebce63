package jclient;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import feature.configure.ConfigModel;
import feature.configure.ConfigPage;
import scanner.sidecar.vehicle.SidecarView;
import scanner.similarproducts.SimilarProductsPanel;
import stubs.StandInServer;
import trader.common.tag.Tags;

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
		configModel.addPage(new ConfigPage(configModel, Tags.SIMILAR_PRODUCTS.title(), () -> new SimilarProductsPanel(false)));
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
		JMenuItem sidecar = new JMenuItem("Scanner Sidecar");
		sidecar.addActionListener(e -> openSidecar());
		windows.add(sidecar);
		bar.add(windows);
		return bar;
	}

	void showMainFrame() {
		mainFrame.setLocationRelativeTo(null);
		mainFrame.setVisible(true);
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
}
