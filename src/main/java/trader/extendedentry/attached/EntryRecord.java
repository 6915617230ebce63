package trader.extendedentry.attached;

import javax.swing.JComponent;
import javax.swing.JLabel;

import jclient.ClientOrder;

/**
 * An entry made for a new order, with a panel that shows the order.
 */
class EntryRecord extends AttachedEntry {

	private final JComponent panel;

	EntryRecord(AttachedOrdersManager owner, AttachedOrderType type, ClientOrder order) {
		super(owner, type, order);
		panel = new JLabel(order.toString());
	}

	boolean isTransmitted() {
		return getOrder().isTransmit();
	}

	static JComponent panelOf(EntryRecord record) {
		return record.panel;
	}
}
