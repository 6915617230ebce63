/*
 * Dependency listener that copies the edited description text into the current order when its
 * dependency changes. It writes only if the field was edited, the order panel holds a non-empty
 * order, the underlying contract is not NONE, and Logger.hasText accepts the text; otherwise it
 * does nothing.
 */
package trader.option.combo;

import jclient.Contract;
import jclient.OrderData;

import veldaren.DependencyListener;

import jutils.Logger;

class ComboSecurityUpdateTask extends DependencyListener {

	ComboSecurityUpdateTask(TradeUpdateTask context,
			ContractChangeTask panel) {
		this.context = context;
		this.panel = panel;
	}

	@Override
	public void dependencyChanged() {
		if (this.context.descriptionField.isEdited()) {
			OrderData source = ContractChangeTask.getOrderPanel(this.context.panel).getOrder();
			if (!OrderData.isEmpty(source)) {
				if (!Contract.isNone(ContractChangeTask.getUnderlyingContract(this.context.panel))) {
					if (Logger
							.hasText(this.context.descriptionField.getText())) {
						source.setDescription(this.context.descriptionField.getText());
					}
				}
			}
		}
	}

	final TradeUpdateTask context;
	final ContractChangeTask panel;
}
