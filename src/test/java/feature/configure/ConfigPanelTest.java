/*
 * Checks the main frame's Configure popup. Pressing the first menu-bar component shows a
 * ConfigPanel with one item per config page, invisible pages give hidden items, and choosing an
 * item opens the config dialog. With no visible page no popup appears. Each test starts the client
 * on its own StandInServer and takes the main frame, which is disposed after each test.
 */
package feature.configure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import jclient.Client;
import jclient.ClientApp;
import jclient.ClientConfig;
import stubs.StandInServer;

class ConfigPanelTest {

	private JFrame frame;

	@AfterEach
	void closeFrame() throws Exception {
		// Runs after each test; both tests set frame before this.
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	/**
	 * Shows the frame, clicks the first menu-bar component and returns the last element of the
	 * selected menu path. The result is null when nothing is selected.
	 */
	private JPopupMenu pressConfigure() throws Exception {
		JPopupMenu[] shown = new JPopupMenu[1];
		SwingUtilities.invokeAndWait(() -> {
			frame.setVisible(true);
			((JButton) frame.getJMenuBar().getComponent(0)).doClick();
			for (MenuElement path : javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()) {
				shown[0] = (JPopupMenu) path;
			}
		});
		return shown[0];
	}

	@Test
	void configureListsPagesAndOpensTheChosenOne() throws Exception {
		ClientApp.start(new StandInServer());
		frame = Client.getMainFrame();
		ConfigModel model = Client.instance().getConfigModel();
		// Added last, so its item is the popup's last one and stays hidden.
		ConfigPage hidden = new ConfigPage(model, "Hidden", () -> new JLabel("hidden page"));
		hidden.setVisible(false);
		model.addPage(hidden);

		JPopupMenu popup = pressConfigure();
		assertTrue(popup instanceof ConfigPanel && popup.isVisible());
		Component[] items = popup.getComponents();
		assertEquals(model.getPages().size(), items.length);
		assertEquals("Display", ((JMenuItem) items[0]).getText());
		assertTrue(items[0].isVisible());
		assertFalse(items[items.length - 1].isVisible());

		SwingUtilities.invokeAndWait(() -> ((JMenuItem) items[0]).doClick());
		ConfigDialog dialog = model.getDialog();
		assertTrue(dialog.isVisible());
		// The dialog's first component is the overlay animation check box; one click turns
		// animation off.
		JCheckBox animate = (JCheckBox) dialog.getContentPane().getComponent(0);
		SwingUtilities.invokeAndWait(() -> animate.doClick());
		assertFalse(ClientConfig.isOverlayAnimationEnabled());
		// Clearing the overlayAnimation property keeps the change from reaching later tests.
		System.clearProperty("overlayAnimation");
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
	}

	@Test
	void noVisiblePageShowsNoPopup() throws Exception {
		ClientApp.start(new StandInServer());
		frame = Client.getMainFrame();
		ConfigModel model = Client.instance().getConfigModel();
		// With every page hidden, pressing Configure leaves no popup in the selected path, so
		// pressConfigure returns null.
		model.getPages().forEach(page -> page.setVisible(false));

		assertEquals(null, pressConfigure());
	}
}
