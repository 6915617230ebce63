/*
 * Hands the outcome of a hedge order's contract request back to the owning ResolveTask. When a
 * result arrives, ResolveTask checks whether the order's attributes carry a contract. If they do,
 * the hedge is submitted with the captured context, processor and settings; if not, an error is
 * reported under "Cant_Hedge_no_contract". Errors and missing permission lead to no action here.
 */
package optionmodel.order;

import jclient.ContractDetails;
import jclient.Order;

import trader.order.OrderContext;
import trader.order.proc.OrderProcessor;

class HedgeContractCallback implements ContractRequestCallback {
    final HedgeSettings hedgeSettings;
    final Order order;
    final HedgeContext hedgeContext;
    final OrderProcessor processor;
    final OrderContext context;
    final ResolveTask owner;

    HedgeContractCallback(ResolveTask owner, Order order, HedgeContext hedgeContext, HedgeSettings hedgeSettings, OrderProcessor processor, OrderContext context) {
        this.owner = owner;
        this.order = order;
        this.hedgeContext = hedgeContext;
        this.hedgeSettings = hedgeSettings;
        this.processor = processor;
        this.context = context;
    }

    public void onResult(ContractDetails details) {
        // The details argument is not read: the decision rests only on the order's attributes, as
        // ResolveTask.hasContract judges them.
        if (ResolveTask.hasContract(this.owner, this.order.getAttributes())) {
            ResolveTask.submitHedge(this.owner, this.hedgeContext, this.order, this.hedgeSettings, this.processor, this.context);
        } else {
            ResolveTask.reportError(this.owner, this.order, "Cant_Hedge_no_contract", "conid is not set");
        }
    }

    public void onError(String message) {
    }

    public void onNoPermission() {
    }
}
