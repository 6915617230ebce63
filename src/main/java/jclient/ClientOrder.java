/*
 * Holds one client order: its contract record, side, quantity, type and price, with links to a
 * parent, a hedge order and attached orders. Each order takes the next id from a static counter
 * when built. The setters change fields silently; observers hear of a change only when
 * notifyChanged is called, and the order settings come from the running ClientContext.
 */
package jclient;

import java.util.Observable;

import belvalio.OrderSettings;
import jattrib.attribs.holder.AttributeHolder;
import jclient.order.AttachedOrderSet;
import jclient.order.OrderChildren;
import jfix.SecType;
import jibtypes.AttachedOrderStrategy;
import jibtypes.OrderTypes;

/**
 * An order of the client, with the orders attached to it. Observers hear of notifyChanged.
 */
public class ClientOrder extends Observable {

	/**
	 * Sides are stored as these chars; any other char, such as 0, means no side.
	 */
	public static final char BUY = 'B';
	public static final char SELL = 'S';

	private static int lastId;

	/**
	 * Ids count up from 1 in order of construction, so the first order built has id 1 and the next
	 * id 2.
	 */
	private final int id = ++lastId;
	private final ContractRecord record;
	private char side;
	private int quantity;
	private OrderTypes orderType;
	private double price;
	private final AttributeHolder attributes = new AttributeHolder();
	private final AttachedOrderSet attachedOrders = new AttachedOrderSet();
	private final OrderChildren children = new OrderChildren(this);
	private AttachedOrderStrategy strategy;
	private ClientOrder parent;
	private ClientOrder hedgeOrder;
	private boolean attached;
	/**
	 * Starts true; only setTransmit clears it.
	 */
	private boolean transmit = true;
	private OrderContext context;
	private String status;

	public ClientOrder(ContractRecord record, char side, int quantity, OrderTypes orderType, double price) {
		this.record = record;
		this.side = side;
		this.quantity = quantity;
		this.orderType = orderType;
		this.price = price;
	}

	public int getId() {
		return id;
	}

	public ContractRecord getRecord() {
		return record;
	}

	public ContractRecord getContract() {
		return record;
	}

	public SecType getSecType() {
		return record.getSecurityType();
	}

	public char getSide() {
		return side;
	}

	public void setSide(char side) {
		this.side = side;
	}

	// The side that closes this order's position; none while this order has no side.
	public char getOppositeSide() {
		return side == BUY ? SELL : side == SELL ? BUY : 0;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public OrderTypes getOrderType() {
		return orderType;
	}

	public void setOrderType(OrderTypes orderType) {
		this.orderType = orderType;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	// The server's answer once sent: its fill, working, or why it was rejected.
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public AttributeHolder getAttributes() {
		return attributes;
	}

	public AttachedOrderSet getAttachedOrders() {
		return attachedOrders;
	}

	public OrderChildren children() {
		return children;
	}

	public AttachedOrderStrategy getStrategy() {
		return strategy;
	}

	public void setStrategy(AttachedOrderStrategy strategy) {
		this.strategy = strategy;
	}

	public ClientOrder getParent() {
		return parent;
	}

	public void setParent(ClientOrder parent) {
		this.parent = parent;
	}

	public boolean hasHedgeOrder() {
		return hedgeOrder != null;
	}

	public ClientOrder getHedgeOrder() {
		return hedgeOrder;
	}

	public void setHedgeOrder(ClientOrder hedgeOrder) {
		this.hedgeOrder = hedgeOrder;
	}

	public boolean isAttached() {
		return attached;
	}

	public void setAttached(boolean attached) {
		this.attached = attached;
	}

	public boolean isTransmit() {
		return transmit;
	}

	public void setTransmit(boolean transmit) {
		this.transmit = transmit;
	}

	public OrderContext getOrderContext() {
		return context;
	}

	public void setOrderContext(OrderContext context) {
		this.context = context;
	}

	public OrderSettings getSettings() {
		// Reads the settings of the current ClientContext, so a context must be built before this
		// is called; all orders get the same settings object from one context.
		return ClientContext.getInstance().getOrderSettings();
	}

	public void notifyChanged() {
		// setChanged comes first because Observable.notifyObservers does nothing unless the object
		// is marked changed.
		setChanged();
		notifyObservers();
	}

	// For example "SELL 100 AAPL LMT 191.00"; a missing side or price is left out.
	@Override
	public String toString() {
		String s = side == BUY ? "BUY " : side == SELL ? "SELL " : "";
		// Double.MAX_VALUE counts as no price: a price of 191.0 adds " 191.00", while MAX_VALUE
		// adds nothing.
		String p = price == Double.MAX_VALUE ? "" : String.format(" %.2f", price);
		// The record prints as its symbol; orderType must be set, as its code is read here.
		return s + quantity + " " + record + " " + orderType.getCode() + p;
	}
}
