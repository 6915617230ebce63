package jclient;

import java.util.Observable;
import java.util.Observer;

import jfa.allocations.ChameleonParams;
import jfix.FixOrderState;

/**
 * An order of an account: its contract, side ('1' buy, '2' sell), allocation and quantity. Its
 * observers are told of each new state, with the order as argument.
 */
public class Order extends Observable {
	private final TradingClient m_account;
	private final ChameleonParams m_chameleonParams = new ChameleonParams();
	private Contract m_contract;
	private char m_side = '1';
	private double m_totalQuantity;
	private FixOrderState m_state;

	public Order(TradingClient account) {
		m_account = account;
	}

	public TradingClient getAccount() {
		return m_account;
	}

	public String getAccountId() {
		return m_account.getAccountId();
	}

	public ChameleonParams getChameleonParams() {
		return m_chameleonParams;
	}

	public Contract getContract() {
		return m_contract;
	}

	public void setContract(Contract contract) {
		m_contract = contract;
	}

	public char getSide() {
		return m_side;
	}

	public void setSide(char side) {
		m_side = side;
	}

	public double getTotalQuantity() {
		return m_totalQuantity;
	}

	public void setTotalQuantity(double totalQuantity) {
		m_totalQuantity = totalQuantity;
	}

	public FixOrderState getState() {
		return m_state;
	}

	public void setState(FixOrderState state) {
		m_state = state;
		setChanged();
		notifyObservers(this);
	}

	public void removeObserver(Observer observer) {
		deleteObserver(observer);
	}
}
