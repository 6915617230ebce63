package trader.option.combo;

import java.util.List;

import jclient.ClientContext;
import jclient.Contract;
import jcomb.ComboDefinition;
import jfix.Side;
import jsecdef.SecDef;

/**
 * A row of the combo table. An option leg also keeps the expiry, strike and right chosen for it;
 * a blank side is chosen when the leg is added.
 */
class ComboLeg {
	private Contract contract;
	private int quantity;
	private Side side;
	private boolean duplicate;
	private String expiry;
	private Double strike;
	private String right;

	ComboLeg(Contract contract, int quantity) {
		this.quantity = quantity;
		setContract(contract);
	}

	private void setContract(Contract contract) {
		this.contract = contract;
		if (contract != null && contract.getSecType().isOption()) {
			this.expiry = contract.getExpiry();
			this.strike = contract.getStrike();
			this.right = contract.getRight();
		}
	}

	// The leg's contract is the one candidate left, or none.
	void setCandidates(List candidates) {
		setContract(candidates.size() == 1 ? ((SecDef) candidates.get(0)).getContract() : null);
	}

	// The contract takes its current price from the market.
	void refresh() {
		if (!Contract.isNone(this.contract)) {
			this.contract.setPrice(ClientContext.getInstance().getPrice(this.contract));
		}
	}

	ComboDefinition.Leg toComboLeg() {
		return new ComboDefinition.Leg(this.contract, this.side == null ? Side.BUY : this.side,
				this.quantity);
	}

	boolean isLocked() {
		return false;
	}

	String getDescription() {
		return this.contract == null ? null : this.contract.getSymbol();
	}

	Double getPrice() {
		return this.contract == null ? null : this.contract.getPrice();
	}

	Contract getContract() {
		return this.contract;
	}

	int getQuantity() {
		return this.quantity;
	}

	void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	Side getSide() {
		return this.side;
	}

	void setSide(Side side) {
		this.side = side;
	}

	boolean isDuplicate() {
		return this.duplicate;
	}

	void setDuplicate(boolean duplicate) {
		this.duplicate = duplicate;
	}

	String getExpiry() {
		return this.expiry;
	}

	void setExpiry(String expiry) {
		this.expiry = expiry;
	}

	Double getStrike() {
		return this.strike;
	}

	void setStrike(Double strike) {
		this.strike = strike;
	}

	String getRight() {
		return this.right;
	}

	void setRight(String right) {
		this.right = right;
	}
}
