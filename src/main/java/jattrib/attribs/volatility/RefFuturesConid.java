/*
 * Defines the reference-futures attribute, visible only when the volatility service classes the
 * contract's underlying as a reference futures contract.
 */
package jattrib.attribs.volatility;

import jattrib.Attribute;
import jattrib.Attributes;
import jclient.Client;
import jclient.ContractDetails;
import jclient.Order;
import jfix.HedgeContractType;
import optionmodel.order.HedgeOption;

public class RefFuturesConid extends Attribute {
    public static final RefFuturesConid INSTANCE = new RefFuturesConid();

    private RefFuturesConid() {
        super("refFuturesConid", "Reference futures", "The futures contract whose price the option price refers to");
    }

    // Only options on futures refer to a futures contract.
    @Override
    public boolean isVisible(Order order, Attributes attributes, ContractDetails contract) {
        // The underlying conid is looked up in the volatility service's contracts; a null result
        // hides the attribute.
        HedgeOption underlying = Client.instance().getVolatilityService().getContracts().find(contract.getSecurity().getUnderlyingConid());
        return underlying != null && underlying.getType() == HedgeContractType.REF_FUTURES;
    }

    @Override
    public boolean isEnabled(Order order, Attributes attributes, ContractDetails contract) {
        // Requiring visibility as well means a hidden field is never enabled.
        return super.isEnabled(order, attributes, contract) && isVisible(order, attributes, contract);
    }
}
