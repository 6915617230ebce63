package jclient;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import jclient.record.RiskMeasure;
import jfix.SecType;
import jmarketrules.MarketRules;
import jutils.Logger;

/**
 * A contract as the client knows it: a symbol, and the server's details once known, with its last
 * price. Options also carry their underlying, right, strike and expiry (yyyyMMdd). Contracts are
 * equal when their symbols are.
 */
public class Contract {

	public static final Contract NONE = new Contract(0, "", SecType.STOCK, 0, null, 0, null);
	public static final Contract DEFAULT = new Contract("");

	int conid;
	private final String symbol;
	SecType secType;
	String exchange;
	private final int underlyingConid;
	private final String right;
	private final double strike;
	private final String expiry;
	private double price;
	private final List<RiskMeasure> listeners = new ArrayList<>();
	private final List<ContractListener> contractListeners = new CopyOnWriteArrayList<>();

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

	// A contract known by its symbol alone, until its details are applied.
	public Contract(String symbol) {
		this(0, symbol, null, 0, null, 0, null);
	}

	public static boolean isNone(Contract contract) {
		return contract == null || contract == NONE;
	}

	public static boolean isNullOrEmpty(Contract contract) {
		return contract == null || contract.symbol.isEmpty();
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

	public String getExchange() {
		return exchange;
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

	// A symbol is letters, digits and dots.
	public boolean isInvalid() {
		return !symbol.matches("[A-Za-z0-9.]*");
	}

	public boolean isComposite() {
		return secType == SecType.COMBO;
	}

	public TypeInfo getTypeInfo() {
		return TypeInfo.of(secType);
	}

	public MarketRules getMarketRules() {
		return new MarketRules(getTypeInfo() == TypeInfo.FOREX ? 5 : 2);
	}

	public void addListener(ContractListener listener) {
		contractListeners.add(listener);
	}

	public void removeListener(ContractListener listener) {
		contractListeners.remove(listener);
	}

	// Listeners hear of the details only when they change what the contract shows.
	public void apply(ContractDetails details) {
		boolean changed = conid != details.conid || !Objects.equals(exchange, details.exchange);
		conid = details.conid;
		secType = details.secType;
		exchange = details.exchange;
		if (changed) {
			for (ContractListener listener : contractListeners) {
				listener.shownContractChange(this);
			}
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Contract && symbol.equalsIgnoreCase(((Contract) o).symbol);
	}

	@Override
	public int hashCode() {
		return symbol.toUpperCase().hashCode();
	}
}
