package jclient.order;

import java.util.ArrayList;
import java.util.List;

import jclient.ClientOrder;
import jclient.OrderMatcher;

/**
 * The orders attached to a parent order. Included ones go with the parent when it is sent; pending
 * ones are entries waiting for their own order, and need not be in the set.
 */
public class AttachedOrderSet {

	// A hedge carries a hedging type.
	public static final OrderMatcher HEDGE_MATCHER = order -> order.getAttributes().getHedgingType() != null;

	private final List<ClientOrder> orders = new ArrayList<>();
	private final List<ClientOrder> included = new ArrayList<>();
	private final List<ClientOrder> pending = new ArrayList<>();

	// An entry is an attached child of the parent.
	public static boolean isAttachedEntry(ClientOrder parent, ClientOrder order) {
		return order.isAttached() && order.getParent() == parent;
	}

	public int size() {
		return orders.size();
	}

	public ClientOrder get(int i) {
		return orders.get(i);
	}

	public void add(ClientOrder order) {
		orders.add(order);
	}

	public boolean containsMatching(OrderMatcher matcher) {
		return orders.stream().anyMatch(matcher::matches);
	}

	// Pending orders count too.
	public boolean containsOrder(OrderMatcher matcher) {
		return containsMatching(matcher) || pending.stream().anyMatch(matcher::matches);
	}

	// An order not in the set joins it.
	public void include(ClientOrder order) {
		addOnce(orders, order);
		addOnce(included, order);
	}

	public void exclude(ClientOrder order) {
		included.remove(order);
	}

	public void markPending(ClientOrder order) {
		addOnce(pending, order);
	}

	public void unmarkPending(ClientOrder order) {
		pending.remove(order);
	}

	public boolean isPending(ClientOrder order) {
		return pending.contains(order);
	}

	// A newer copy of an order takes the place of the one with its id.
	public void refresh(ClientOrder order) {
		OrderMatcher same = new SameOrderMatcher(order);
		for (List<ClientOrder> list : List.of(orders, included, pending))
			list.replaceAll(o -> same.matches(o) ? order : o);
	}

	public boolean isIncludedEmpty() {
		return included.isEmpty();
	}

	public int includedCount() {
		return included.size();
	}

	public ClientOrder getIncluded(int i) {
		return included.get(i);
	}

	public boolean isPendingEmpty() {
		return pending.isEmpty();
	}

	public int pendingCount() {
		return pending.size();
	}

	public ClientOrder getPending(int i) {
		return pending.get(i);
	}

	private static void addOnce(List<ClientOrder> list, ClientOrder order) {
		if (!list.contains(order))
			list.add(order);
	}
}
