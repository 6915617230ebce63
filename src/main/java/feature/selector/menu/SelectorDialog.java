package feature.selector.menu;

import javax.swing.JDialog;

/** A dialog waiting on a selection; onOK closes it. */
public class SelectorDialog extends JDialog {

	public void onOK() {
		dispose();
	}
}
