/*
 * Yes/no questions on an order: whether it is a combo, whether its attributes carry a hedge
 * contract id above zero, and whether delta-neutral is active.
 */
package optionmodel.order;

import jattrib.attribs.DeltaNeutralOrderType;
import jclient.Order;

public class OrderChecks {

    public static boolean isCombo(Order order) {
        return order.getCombo() != null;
    }

    public static boolean hasHedgeContract(Order order) {
        return ResolveTask.hasContract(null, order.getAttributes());
    }

    public static boolean supportsHedgeContract(Order order) {
        return DeltaNeutralOrderType.isActive(order);
    }
}
