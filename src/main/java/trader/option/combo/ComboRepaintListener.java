/*
 * Action listener that runs the combo's refresher on every event and repaints the combo's view
 * only when the combo reports that a repaint is needed.
 */
package trader.option.combo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboRepaintListener implements ActionListener {
	ComboRepaintListener(ContractChangeTask combo) {
		this.combo = combo;
	}

	public void actionPerformed(ActionEvent e) {
		ContractChangeTask.getRefresher(this.combo).refresh();
		if (ContractChangeTask.isRepaintNeeded(this.combo)) {
			ContractChangeTask.getView(this.combo).repaint();
		}
	}

	final ContractChangeTask combo;
}
