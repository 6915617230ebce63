package optionmodel.order;

import jclient.ContractDetails;
import jclient.Order;

import trader.order.OrderContext;
import trader.order.proc.OrderProcessor;

/**
 * Submits the hedge only if the order's attributes already carry a contract. The details passed in
 * are not consulted.
 */
class HedgeContractCallback implements ContractRequestCallback {
    final HedgeSettings pricing;
    final Order order;
    final HedgeContext settings;
    final OrderProcessor procedure;
    final OrderContext state;
    final ResolveTask owner;

    HedgeContractCallback(ResolveTask owner, Order order, HedgeContext settings, HedgeSettings pricing, OrderProcessor procedure, OrderContext state) {
        this.owner = owner;
        this.order = order;
        this.settings = settings;
        this.pricing = pricing;
        this.procedure = procedure;
        this.state = state;
    }

    public void onResult(ContractDetails details) {
        if (ResolveTask.hasContract(this.owner, this.order.getAttributes())) {
            ResolveTask.submitHedge(this.owner, this.settings, this.order, this.pricing, this.procedure, this.state);
        } else {
            ResolveTask.reportError(this.owner, this.order, "Cant_Hedge_no_contract", "conid is not set");
        }
    }

    /**
     * Errors and missing permissions are ignored, so neither a hedge nor an error report happens
     * on these paths.
     */
    public void onError(String message) {
    }

    public void onNoPermission() {
    }
}
