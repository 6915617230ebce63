/*
 * Answers a contract request by firing a change notification on the order, whatever the outcome. A
 * result, an error or missing permission all lead to the same fireChanged call, and the details
 * and message are ignored.
 */
package optionmodel.order;

import jclient.ContractDetails;
import jclient.Order;

class OrderCancelCallback implements ContractRequestCallback {
    final Order order;
    final ResolveTask owner;

    OrderCancelCallback(ResolveTask owner, Order order) {
        this.owner = owner;
        this.order = order;
    }

    public void onResult(ContractDetails details) {
        this.order.fireChanged();
    }

    public void onError(String message) {
        this.order.fireChanged();
    }

    public void onNoPermission() {
        this.order.fireChanged();
    }
}
