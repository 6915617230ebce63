package feature.configure.panels.generic;

import javax.swing.JPanel;

import jclient.ClientApp;

import twslaunch.trader.common.Destroyable;

/**
 * The panel of a configuration page, with the running client at hand.
 */
public abstract class ConfigPanel extends JPanel implements Destroyable {

	protected ConfigPanel(boolean doubleBuffered) {
		super(doubleBuffered);
	}

	protected ClientApp client() {
		return ClientApp.instance();
	}

	protected abstract void updateSizeSelection(boolean loading);
}
