package trader.extendedentry.attached;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The bracket's orders, of which the first to fill cancels the others.
 */
class OneCancelsOtherSidecar extends JPanel {

	private static final Color ARROW = new Color(200, 60, 40);

	OneCancelsOtherSidecar(AttachedOrdersManager manager) {
		JComboBox combo = new JComboBox(manager.getEntries(AttachedOrdersManager.profitTaker).toArray());
		combo.setUI(new ColoredArrowComboUI(this));
		add(new JLabel(manager.getOrder().toString()));
		add(combo);
	}

	static Color arrowColor() {
		return ARROW;
	}
}
