package jclient;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import jmarketrules.MarketRules;

/**
 * A contract as the client knows it: a symbol, and the server's details once applied. Contracts
 * are equal when their symbols are.
 */
public class Contract {
	public static final Contract NONE = new Contract("");
	public static final Contract DEFAULT = new Contract("");

	private final String symbol;
	int conid;
	String secType;
	String exchange;
	private final List<ContractListener> listeners = new CopyOnWriteArrayList<>();

	public Contract(String symbol) {
		this.symbol = symbol;
	}

	public static boolean isNullOrEmpty(Contract contract) {
		return contract == null || contract.symbol.isEmpty();
	}

	public static boolean isEmpty(Contract contract) {
		return isNullOrEmpty(contract);
	}

	public String getSymbol() {
		return symbol;
	}

	public int getConid() {
		return conid;
	}

	public String getSecType() {
		return secType;
	}

	public String getExchange() {
		return exchange;
	}

	// A symbol is letters, digits and dots.
	public boolean isInvalid() {
		return !symbol.matches("[A-Za-z0-9.]*");
	}

	public boolean isComposite() {
		return "BAG".equals(secType);
	}

	public TypeInfo getTypeInfo() {
		return TypeInfo.of(secType);
	}

	public MarketRules getMarketRules() {
		return new MarketRules(getTypeInfo() == TypeInfo.FOREX ? 5 : 2);
	}

	public void addListener(ContractListener listener) {
		listeners.add(listener);
	}

	public void removeListener(ContractListener listener) {
		listeners.remove(listener);
	}

	// Listeners hear of the details only when they change what the contract shows.
	public void apply(ContractDetails details) {
		boolean changed = conid != details.conid || !Objects.equals(exchange, details.exchange);
		conid = details.conid;
		secType = details.secType;
		exchange = details.exchange;
		if (changed) {
			for (ContractListener listener : listeners) {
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
