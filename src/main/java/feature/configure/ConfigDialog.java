package feature.configure;

import javax.swing.JDialog;

/**
 * The configuration dialog: shows the panel of the page it was opened on.
 */
public class ConfigDialog extends JDialog {

	ConfigDialog() {
		setTitle("Configuration");
	}

	public void open(ConfigPage page) {
		setContentPane(page.createPanel());
		setTitle("Configuration - " + page.getName());
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}
}
