package trader.permticket.embed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import jattrib.attribs.hedging.HedgingTypeEnum;
import jclient.ClientOrder;
import qmor.ap.AnimatedWindow;
import trader.extendedentry.attached.AttachedOrderEvent;
import trader.extendedentry.attached.AttachedOrderType;
import trader.extendedentry.attached.AttachedOrdersEvent;
import trader.extendedentry.attached.AttachedOrdersManager;
import trader.extendedentry.attached.SidecarHost;
import trader.extendedentry.attached.ThickRectBorder;
import trader.order.OrderCallback;

/**
 * An order ticket for a parent order, with its attached orders: the side, the table of attached
 * orders, a toggle per attached-order type, the hedging type of the parent's hedge and Submit.
 */
public class EmbeddedTicket extends JPanel implements TicketInfo, SideInfo {

	private final JComboBox<String> side = new JComboBox<>(new String[] { "BUY", "SELL" });
	private final JComboBox<HedgingTypeEnum> hedging = new JComboBox<>(HedgingTypeEnum.values());
	private final EmbeddedTicketTable table = new EmbeddedTicketTable(this, (parent, user) -> Collections.emptyList());

	// The toggles come before the parent order, so their decorators start with no active type. The
	// parent then has a hedge: its own, or the default one the manager attaches.
	public EmbeddedTicket(ClientOrder parent) {
		super(new BorderLayout());
		AttachedOrdersManager manager = table.getManager();
		table.setPreferredScrollableViewportSize(new Dimension(640, 160));
		JPanel north = new JPanel();
		north.add(side);
		north.add(new JLabel(parent.getQuantity() + " " + parent.getRecord() + " " + parent.getOrderType().getCode()
				+ " " + parent.getPrice()));
		north.add(new JLabel("Hedge"));
		north.add(hedging);
		JButton submit = new JButton("Submit");
		JLabel status = new JLabel();
		north.add(submit);
		north.add(status);
		JPanel south = new JPanel(new GridLayout(1, 0, 8, 0));
		for (Object type : manager.getTypes())
			south.add(new SidecarHost(manager, (AttachedOrderType) type));
		add(north, BorderLayout.NORTH);
		JScrollPane section = new JScrollPane(table);
		section.setBorder(new ThickRectBorder(Color.GRAY, 2, 0, 0));
		add(section);
		add(south, BorderLayout.SOUTH);
		side.setSelectedIndex(parent.getSide() == ClientOrder.SELL ? 1 : 0);
		table.setOrder(parent);
		showHedge(manager);
		// Another side is another parent order; the manager gives it the chosen side.
		side.addActionListener(e -> {
			table.setOrder(new ClientOrder(parent.getRecord(), parent.getSide(), parent.getQuantity(),
					parent.getOrderType(), parent.getPrice()));
			showHedge(manager);
		});
		hedging.addActionListener(e -> manager.applyHedging(manager.getOrder().getHedgeOrder(),
				(HedgingTypeEnum) hedging.getSelectedItem(), OrderCallback.NO_OP));
		// Submit sends the parent and its attached orders once; the table shows their states.
		submit.addActionListener(e -> {
			submit.setEnabled(false);
			manager.submitOrders();
			status.setText(manager.getOrder().getStatus());
			manager.fireEvent(AttachedOrdersEvent.Type.RESIZE_REQUEST);
		});
		manager.addListener(e -> {
			if (((AttachedOrderEvent) e).getType() == AttachedOrdersEvent.Type.RESIZE_REQUEST)
				SwingUtilities.getWindowAncestor(this).pack();
		});
	}

	private void showHedge(AttachedOrdersManager manager) {
		hedging.setSelectedItem(manager.getOrder().getHedgeOrder().getAttributes().getHedgingType());
	}

	// Opens a ticket for the parent order in its own window.
	public static void open(ClientOrder parent) {
		AnimatedWindow window = new AnimatedWindow("Order Ticket - " + parent.getRecord());
		window.add(new EmbeddedTicket(parent));
		window.pack();
		window.setLocationRelativeTo(null);
		window.setVisible(true);
	}

	public TicketInfo getTicketInfo() {
		return this;
	}

	public SideInfo getSideInfo() {
		return this;
	}

	public boolean isSideDefined() {
		return side.getSelectedIndex() >= 0;
	}

	public char getSide() {
		return side.getSelectedIndex() == 1 ? ClientOrder.SELL : ClientOrder.BUY;
	}

	public boolean oneSidedAction() {
		return side.getItemCount() < 2;
	}

	public boolean isSideLocked() {
		return !side.isEnabled();
	}
}
