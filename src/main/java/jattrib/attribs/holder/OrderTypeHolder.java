package jattrib.attribs.holder;

import jattrib.Attributes;
import jibtypes.OrderType;

/** Holds the order type chosen on the ticket. */
public class OrderTypeHolder {
    private final OrderType orderType;

    public OrderTypeHolder(OrderType orderType) {
        this.orderType = orderType;
    }

    public OrderType getOrderType() {
        return this.orderType;
    }

    // Entry mode and options do not change the order type an order is filled with.
    public static void fill(Attributes attributes, OrderType orderType, int entryMode, int entryOptions) {
        attributes.setOrderType(orderType);
    }
}
