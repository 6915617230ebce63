/*
 * Exposes the state of a short-sale order to the pricing consumer. Each call reads the handler's
 * order afresh, so halted, ready and last price reflect the moment of the query, while the order
 * id is fixed when the adapter is built.
 */
package optionmodel.order;

import veldaren.PricingInfo;

class PricingAdapter implements PricingInfo {
    final ShortSaleTask task;
    final int orderId;

    PricingAdapter(ShortSaleTask task, int orderId) {
        this.task = task;
        this.orderId = orderId;
    }

    public int getOrderId() {
        return this.orderId;
    }

    public boolean isHalted() {
        return ShortSaleOrderHandler.getOrder(this.task.handler).isHalted();
    }

    public int getLastPrice() {
        return ShortSaleOrderHandler.getOrder(this.task.handler).getSession().getLastPrice();
    }

    public boolean isReady() {
        return ShortSaleOrderHandler.getOrder(this.task.handler).isReady();
    }
}
