/*
 * Holds an order under construction: account, exchange and security type fixed at creation, plus a
 * description and combo that can change. Setting either, or destroying the order, marks it changed
 * and notifies each subscribed observer right away on the calling thread. Leg settings and
 * open/close codes are changed through their own objects and notify no one.
 */
package jclient;

import java.util.Observable;
import java.util.Observer;

import jattrib.attribs.OpenCloseAttrib;
import jcomb.ComboDefinition;
import jfix.SecType;

/**
 * An order being built: its route, description, combo and the legs' open/close codes. Observers
 * hear of every change.
 */
public class OrderData extends Observable {

	private final String account;
	private final String exchange;
	private final SecType secType;
	private final LegSettings legSettings = new LegSettings();
	private final OpenCloseAttrib openClose = new OpenCloseAttrib();
	private String description;
	private ComboDefinition combo;
	private boolean destroyed;
	// 0 while the order is new; only an order service moves it on.
	private int status;

	public OrderData(String account, String exchange, SecType secType) {
		this.account = account;
		this.exchange = exchange;
		this.secType = secType;
	}

	/**
	 * Only null counts as empty; an order with no description or combo does not.
	 */
	public static boolean isEmpty(OrderData order) {
		return order == null;
	}

	public String getAccount() {
		return account;
	}

	public String getExchange() {
		return exchange;
	}

	public SecType getSecurityType() {
		return secType;
	}

	public LegSettings getLegSettings() {
		return legSettings;
	}

	public OpenCloseAttrib getOpenClose() {
		return openClose;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
		changed();
	}

	public ComboDefinition getCombo() {
		return combo;
	}

	public void setCombo(ComboDefinition combo) {
		this.combo = combo;
		changed();
	}

	public int getStatus() {
		return status;
	}

	public boolean isActive() {
		// Any nonzero status counts as active; nothing in this class sets status, so a fresh order
		// is not active.
		return status != 0;
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	public void destroy() {
		destroyed = true;
		changed();
	}

	public void subscribe(Observer observer) {
		addObserver(observer);
	}

	public void unsubscribe(Observer observer) {
		deleteObserver(observer);
	}

	private void changed() {
		// Observable.notifyObservers does nothing unless the changed flag is set first, and it
		// clears the flag afterwards.
		setChanged();
		notifyObservers();
	}

	/** The open/close code of each option leg, by the leg's slot. */
	public static class LegSettings {
		/**
		 * Four slots, all 0 until set; setValues replaces the array, so its length can differ.
		 */
		private int[] values = new int[4];

		public int[] getValues() {
			// Both directions copy, so callers cannot alter the stored codes through an array they
			// hold.
			return values.clone();
		}

		public void setValues(int[] values) {
			this.values = values.clone();
		}
	}
}
