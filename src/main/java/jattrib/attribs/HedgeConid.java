package jattrib.attribs;

import jattrib.Attribute;
import jattrib.Attributes;
import jclient.ContractDetails;
import jclient.Order;
import jibtypes.OrderType;

public class HedgeConid extends Attribute {
    public static final HedgeConid INSTANCE = new HedgeConid();

    private HedgeConid() {
        super("hedgeConid", "Hedge contract", "The contract the delta-neutral hedge trades; by default the underlying");
    }

    // The hedge contract applies once a hedge order type is chosen for an option with an underlying.
    public static boolean isApplicable(Order order, Attributes attributes, ContractDetails contract) {
        return INSTANCE.isEnabled(order, attributes, contract) && attributes.getDeltaNeutralOrderType() != OrderType.NONE
                && contract.getSecurity().getUnderlyingConid() > 0;
    }
}
