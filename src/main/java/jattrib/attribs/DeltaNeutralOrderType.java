/*
 * Defines the hedge order-type attribute as one shared INSTANCE, plus a static test for whether
 * hedging applies.
 */
package jattrib.attribs;

import jattrib.Attribute;
import jclient.Order;
import jibtypes.OrderType;

public class DeltaNeutralOrderType extends Attribute {
    public static final DeltaNeutralOrderType INSTANCE = new DeltaNeutralOrderType();

    private DeltaNeutralOrderType() {
        super("deltaNeutralOrderType", "Hedge order type", "The order type of the delta-neutral hedge");
    }

    // Delta-neutral hedging is active for option orders of type VOL.
    public static boolean isActive(Order order) {
        // The contract is consulted only for VOL orders, since the type test runs first.
        return order.getOrderType() == OrderType.VOL && order.getContract().isOption();
    }
}
