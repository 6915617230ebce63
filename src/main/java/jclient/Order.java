package jclient;

import jfa.allocations.ChameleonParams;

/** An order of an account: its contract, side ('1' buy, '2' sell), allocation and quantity. */
public class Order {
	private final TradingClient m_account;
	private final ChameleonParams m_chameleonParams = new ChameleonParams();
	private Contract m_contract;
	private char m_side = '1';
	private double m_totalQuantity;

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
}
