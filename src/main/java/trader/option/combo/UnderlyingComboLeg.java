/*
 * Locked leg whose price comes from building the table model's order on each call; when the model
 * builds no combo, the price is null rather than zero.
 */
package trader.option.combo;

import jclient.Contract;
import jcomb.ComboDefinition;

// The option legs taken together, shown above the underlying row.
class UnderlyingComboLeg extends ComboLeg {
	UnderlyingComboLeg(OptionComboTableModel model, Contract contract) {
		super(contract, 0);
		this.model = model;
	}

	@Override
	boolean isLocked() {
		return true;
	}

	@Override
	String getDescription() {
		return "Option legs";
	}

	@Override
	Double getPrice() {
		ComboDefinition legs = this.model.buildOrder(true);
		return legs == null ? null : legs.getPrice();
	}

	final OptionComboTableModel model;
}
