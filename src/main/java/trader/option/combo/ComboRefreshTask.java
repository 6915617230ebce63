/*
 * Dependency listener that, when fired, passes the quantity input's value to the combo model as a
 * signed underlying quantity and then runs the context's updater.
 */
package trader.option.combo;

import veldaren.DependencyListener;

class ComboRefreshTask extends DependencyListener {
	ComboRefreshTask(TradeUpdateTask context, ContractChangeTask panel) {
		this.context = context;
		this.panel = panel;
	}

	@Override
	public void dependencyChanged() {
		ContractChangeTask.getModel(context.panel).setSide(
				context.quantityInput.getValue());
		context.updater.update();
	}

	final TradeUpdateTask context;
	final ContractChangeTask panel;
}
