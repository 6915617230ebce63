/*
 * A Swing dialog whose OK action only disposes it, closing it.
 */
package feature.selector.menu;

import javax.swing.JDialog;

public class SelectorDialog extends JDialog {

	public void onOK() {
		dispose();
	}
}
