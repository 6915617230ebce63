/*
 * An attached order as shown in the manager's lists, with a selection flag for the user's choice.
 * Whether it is pending is asked of the manager's current parent order on each call, and
 * attributes are applied straight to the wrapped order.
 */
package trader.extendedentry.attached;

import jclient.ClientOrder;

import trader.common.tag.TextTag;
import trader.extendedentry.EntryAttribute;

/**
 * An order in one of the manager's lists, under its label (the type's name when it has none).
 */
public class AttachedEntry {

	private final AttachedOrdersManager owner;
	private final TextTag label;
	private final AttachedOrderType type;
	private final ClientOrder order;
	/**
	 * Only a display flag: setting it does not touch the order.
	 */
	private boolean selected;

	AttachedEntry(AttachedOrdersManager owner, TextTag label, AttachedOrderType type, ClientOrder order) {
		this.owner = owner;
		this.label = label;
		this.type = type;
		this.order = order;
	}

	AttachedEntry(AttachedOrdersManager owner, AttachedOrderType type, ClientOrder order) {
		this(owner, null, type, order);
	}

	public String getLabel() {
		return label == null ? type.toString() : label.getText();
	}

	public AttachedOrderType getType() {
		return type;
	}

	public ClientOrder getOrder() {
		return order;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isPending() {
		ClientOrder parent = AttachedOrdersManager.getOrderOf(owner);
		// With no parent order, the entry never counts as pending.
		return parent != null && parent.getAttachedOrders().isPending(order);
	}

	public void setAttribute(EntryAttribute attribute) {
		attribute.apply(order);
	}

	@Override
	public String toString() {
		return getLabel() + ": " + order;
	}
}
