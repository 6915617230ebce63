package jclient;

import java.util.ArrayList;
import java.util.List;

import jclient.record.RiskMeasure;
import jfix.SecType;
import jutils.Logger;

/**
 * A contract with its last price. Options also carry their underlying, right, strike and expiry
 * (yyyyMMdd).
 */
public class Contract {

	public static final Contract NONE = new Contract(0, "", SecType.STOCK, 0, null, 0, null);

	private final int conid;
	private final String symbol;
	private final SecType secType;
	private final int underlyingConid;
	private final String right;
	private final double strike;
	private final String expiry;
	private double price;
	private final List<RiskMeasure> listeners = new ArrayList<>();

	public Contract(int conid, String symbol, SecType secType, int underlyingConid, String right,
			double strike, String expiry) {
		this.conid = conid;
		this.symbol = symbol;
		this.secType = secType;
		this.underlyingConid = underlyingConid;
		this.right = right;
		this.strike = strike;
		this.expiry = expiry;
	}

	public Contract(int conid, String symbol) {
		this(conid, symbol, SecType.STOCK, 0, null, 0, null);
	}

	public Contract(String symbol) {
		this(0, symbol);
	}

	public static boolean isNone(Contract contract) {
		return contract == null || contract == NONE;
	}

	public int getConid() {
		return conid;
	}

	public String getSymbol() {
		return symbol;
	}

	// Positions are keyed by their contract's key.
	public Object getKey() {
		return symbol;
	}

	public SecType getSecType() {
		return secType;
	}

	public int getUnderlyingConid() {
		return underlyingConid;
	}

	public String getRight() {
		return right;
	}

	public double getStrike() {
		return strike;
	}

	public String getExpiry() {
		return expiry;
	}

	public double getPrice() {
		return price;
	}

	/** A new price is told to the listeners. */
	public void setPrice(double price) {
		if (price != this.price) {
			this.price = price;
			for (RiskMeasure listener : new ArrayList<>(listeners)) {
				listener.recordChanged();
			}
		}
	}

	// The mask names the fields a listener wants; the price is the only one that changes here.
	// A contract shared by two legs holds the listener twice, until each leg removes it.
	public void addListener(RiskMeasure listener, int mask) {
		listeners.add(listener);
	}

	public void removeListener(RiskMeasure listener) {
		listeners.remove(listener);
	}

	public static boolean isEmpty(Contract contract) {
		return contract == null || Logger.isEmpty(contract.symbol);
	}
}
