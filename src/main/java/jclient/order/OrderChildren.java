/*
 * Keeps a parent's child list without duplicates and links each child to the parent. Attaching
 * goes to the parent's attached set instead and does not add to this list.
 */
package jclient.order;

import java.util.ArrayList;
import java.util.List;

import jclient.ClientOrder;
import jutils.Visitor;

/**
 * The child orders of a parent order.
 */
public class OrderChildren {

	private final ClientOrder parent;
	private final List<ClientOrder> orders = new ArrayList<>();

	public OrderChildren(ClientOrder parent) {
		this.parent = parent;
	}

	public void add(ClientOrder order) {
		if (!orders.contains(order))
			orders.add(order);
		// Runs even for a child already listed, so the link is reset each time.
		order.setParent(parent);
	}

	// An attached child joins the parent's attached orders, pending.
	public void attach(ClientOrder order) {
		AttachedOrderSet set = parent.getAttachedOrders();
		// Matched by id, so a newer copy of an attached order is not added twice.
		if (!set.containsMatching(new SameOrderMatcher(order)))
			set.add(order);
		set.markPending(order);
	}

	public int size() {
		return orders.size();
	}

	public ClientOrder get(int i) {
		return orders.get(i);
	}

	public void forEach(Visitor<ClientOrder> visitor) {
		// Iterates a copy, so a visitor may add children without breaking the loop.
		for (ClientOrder order : new ArrayList<>(orders))
			visitor.visit(order);
	}
}
