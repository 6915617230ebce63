/*
 * Refills a combo with a blank entry, then the reference-futures candidates for the contract's
 * underlying conid.
 */
package jcolumn.volatility;

import jattrib.Attributes;
import jclient.Client;
import jclient.ContractDetails;
import jclient.Order;
import jfix.HedgeContractType;
import optionmodel.order.HedgeOption;
import veldaren.EmptyItem;
import veldaren.ItemComboBox;

/** No reference futures (the blank entry), or a futures contract of the option's underlying. */
public class RefFuturesColumn {

    public static void populate(ItemComboBox combo, Order order, Attributes attributes, ContractDetails contract) {
        combo.removeAllItems();
        // The blank entry is always first, so with no reference futures it is the only choice.
        combo.addItem(new EmptyItem());
        for (HedgeOption option : Client.instance().getVolatilityService().getContracts().candidates(contract.getSecurity().getUnderlyingConid())) {
            // Other candidate types, which the hedging contract column lists, are dropped here.
            if (option.getType() == HedgeContractType.REF_FUTURES) {
                combo.addItem(option);
            }
        }
    }
}
