/*
 * Completes a short-sale check once contract details have arrived. A null result means not
 * confirmed. For side '2', a short-sale slot is prepared, an order id is allocated through the
 * owning ResolveTask, and ShortSaleDialog decides confirmation. The outcome is always passed to
 * the handler's callback.
 */
package optionmodel.order;

import jclient.ContractDetails;
import jclient.ShortSaleSlot;

import jibtypes.OrderType;

import veldaren.ShortSaleDialog;

class ShortSaleTask implements Runnable {
    final ShortSaleOrderHandler handler;
    final ContractDetails result;

    ShortSaleTask(ShortSaleOrderHandler handler, ContractDetails result) {
        this.handler = handler;
        this.result = result;
    }

    public void run() {
        boolean confirmed = true;
        if (this.result == null) {
            confirmed = false;
        } else if (ShortSaleOrderHandler.getSide(this.handler) == '2') {
            ShortSaleSlot slot = ShortSaleOrderHandler.getTicket(this.handler).getShortSaleSlot();
            if (slot == null) {
                // Without a slot on the ticket, one is built from the order's account and
                // short-sale location. Its flag is true only when the short-sale code is '6'.
                slot = new ShortSaleSlot(ShortSaleOrderHandler.getOrder(this.handler).getAccount(), ShortSaleOrderHandler.getOrder(this.handler).getShortSaleInfo().getLocation(), ShortSaleOrderHandler.getOrder(this.handler).getShortSaleCode() == '6');
            } else {
                // An existing slot is taken through copy(), and its source, reference and flags
                // are set from the ticket's slot.
                slot = ShortSaleOrderHandler.getTicket(this.handler).getShortSaleSlot().copy();
                slot.setSource(ShortSaleOrderHandler.getTicket(this.handler).getShortSaleSlot().getSource());
                slot.setReference(ShortSaleOrderHandler.getTicket(this.handler).getShortSaleSlot().getReference());
                slot.setFlags(ShortSaleOrderHandler.getTicket(this.handler).getShortSaleSlot().getFlags());
            }
            // The order id is allocated before the dialog so the PricingAdapter can report it to
            // the dialog.
            int orderId = this.handler.owner.allocateOrderId(ShortSaleOrderHandler.getOrder(this.handler), ShortSaleOrderHandler.getPricing(this.handler), this.result);
            confirmed = ShortSaleDialog.show(ShortSaleOrderHandler.getTicket(this.handler), slot, new PricingAdapter(this, orderId), ShortSaleOrderHandler.getOrder(this.handler).getParentComponent(), ShortSaleOrderHandler.isHedging(this.handler), this.result.getShortSaleData());
        }
        // The aux price is reset to Double.MAX_VALUE when the order type does not use one, or when
        // the sale was not confirmed. A confirmed order whose type uses an aux price keeps it.
        if (!OrderType.usesAuxPrice(ShortSaleOrderHandler.getOrderType(this.handler)) || !confirmed) {
            ShortSaleOrderHandler.getOrder(this.handler).getAttributes().setAuxPrice(Double.MAX_VALUE);
        }
        ShortSaleOrderHandler.getCallback(this.handler).onComplete(confirmed, true);
    }
}
