/*
 * Defines the hedge aux-price attribute as one shared INSTANCE whose enablement depends on the
 * chosen hedge order type.
 */
package jattrib.attribs;

import jattrib.Attribute;
import jattrib.Attributes;
import jclient.ContractDetails;
import jclient.Order;
import jibtypes.OrderType;

public class DeltaNeutralAuxPrice extends Attribute {
    public static final DeltaNeutralAuxPrice INSTANCE = new DeltaNeutralAuxPrice();

    private DeltaNeutralAuxPrice() {
        super("deltaNeutralAuxPrice", "Hedge aux price", "The aux price of the hedge order");
    }

    @Override
    public boolean isEnabled(Order order, Attributes attributes, ContractDetails contract) {
        // Both must hold; the hedge type is read from the attributes being edited, not from the
        // order.
        return super.isEnabled(order, attributes, contract) && OrderType.usesAuxPrice(attributes.getDeltaNeutralOrderType());
    }
}
