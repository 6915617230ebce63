package trader.permticket.embed;

import javax.swing.table.DefaultTableModel;

import jclient.ClientOrder;
import jtable.basic.BaseTable;
import trader.common.hotkey.HotkeyHandler;
import trader.extendedentry.attached.AttachedEntry;
import trader.extendedentry.attached.AttachedOrderType;
import trader.extendedentry.attached.AttachedOrdersManager;

/**
 * The order ticket's table of attached orders: the manager's lists for the parent order, one row
 * per entry, shown again after each of the manager's events.
 */
public class EmbeddedTicketTable extends BaseTable {

	private final EmbeddedTicket ticket;
	private final AttachedOrdersManager manager;
	private final DefaultTableModel rows = new DefaultTableModel(
			new String[] { "List", "Order", "Side", "Quantity", "Type", "Price", "State" }, 0);

	EmbeddedTicketTable(EmbeddedTicket ticket, HotkeyHandler hotkeys) {
		this.ticket = ticket;
		manager = new AttachedOrdersManager(this, hotkeys);
		setModel(rows);
		manager.addListener(e -> reload());
	}

	public EmbeddedTicket getTicket() {
		return ticket;
	}

	public AttachedOrdersManager getManager() {
		return manager;
	}

	public void setOrder(ClientOrder parent) {
		manager.setOrder(parent);
	}

	// A hedge shows its hedging type; the state is the server's answer once sent, else "included",
	// "pending" or empty.
	private void reload() {
		rows.setRowCount(0);
		for (Object type : manager.getTypes())
			for (Object obj : manager.getEntries((AttachedOrderType) type)) {
				AttachedEntry entry = (AttachedEntry) obj;
				ClientOrder order = entry.getOrder();
				Object hedging = order.getAttributes().getHedgingType();
				rows.addRow(new Object[] { type, hedging == null ? entry.getLabel() : hedging,
						order.getSide() == 0 ? "" : order.getSide() == ClientOrder.BUY ? "BUY" : "SELL",
						order.getQuantity(), order.getOrderType().getCode(),
						order.getPrice() == Double.MAX_VALUE ? "" : order.getPrice(),
						order.getStatus() != null ? order.getStatus()
								: entry.isSelected() ? "included" : entry.isPending() ? "pending" : "" });
			}
	}
}
