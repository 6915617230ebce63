/*
 * Receives a contract request's outcome for a short-sale order and defers the handling to a
 * ShortSaleTask run through Logger.runLater. Missing permission and errors are logged and then
 * routed through onResult with null, which the task treats as not confirmed. The static accessors
 * give ShortSaleTask and PricingAdapter read access to the captured side, order, ticket, pricing,
 * hedging flag, order type and completion callback.
 */
package optionmodel.order;

import jclient.ContractDetails;
import jclient.Order;

import jibtypes.OrderType;

import veldaren.OrderTicket;
import veldaren.PricingInfo;

import jutils.Logger;

final class ShortSaleOrderHandler implements ContractRequestCallback {
    final ResolveTask owner;
    private final char side;
    private final Order order;
    private final OrderTicket ticket;
    private final PricingInfo pricing;
    private final boolean hedging;
    private final OrderType orderType;
    private final ShortSaleCallback callback;

    public ShortSaleOrderHandler(ResolveTask owner, char side, Order order, OrderTicket ticket, PricingInfo pricing, boolean hedging, OrderType orderType, ShortSaleCallback callback) {
        this.owner = owner;
        this.side = side;
        this.order = order;
        this.ticket = ticket;
        this.pricing = pricing;
        this.hedging = hedging;
        this.orderType = orderType;
        this.callback = callback;
    }

    public void onNoPermission() {
        Logger.warn("No permissions");
        // Passing null makes ShortSaleTask skip the dialog and complete with confirmed set to
        // false.
        onResult(null);
    }

    public void onError(String message) {
        Logger.warn(message);
        onResult(null);
    }

    @Override
    public void onResult(ContractDetails details) {
        // The work is handed to ShortSaleTask instead of being done in this callback, and the
        // details passed on may be null.
        Logger.runLater(new ShortSaleTask(this, details));
    }

    static char getSide(ShortSaleOrderHandler handler) {
        return handler.side;
    }

    static OrderTicket getTicket(ShortSaleOrderHandler handler) {
        return handler.ticket;
    }

    static Order getOrder(ShortSaleOrderHandler handler) {
        return handler.order;
    }

    static PricingInfo getPricing(ShortSaleOrderHandler handler) {
        return handler.pricing;
    }

    static boolean isHedging(ShortSaleOrderHandler handler) {
        return handler.hedging;
    }

    static OrderType getOrderType(ShortSaleOrderHandler handler) {
        return handler.orderType;
    }

    static ShortSaleCallback getCallback(ShortSaleOrderHandler handler) {
        return handler.callback;
    }
}
