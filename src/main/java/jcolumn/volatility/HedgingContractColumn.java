/*
 * Fills a combo with every hedge option the volatility service lists for the contract's underlying
 * conid, clearing old items first so repeated calls do not pile up entries.
 */
package jcolumn.volatility;

import jattrib.Attributes;
import jclient.Client;
import jclient.ContractDetails;
import jclient.Order;
import optionmodel.order.HedgeOption;
import veldaren.ItemComboBox;

/** The contracts the option's hedge can trade. */
public class HedgingContractColumn {

    public static void populate(ItemComboBox combo, Order order, Attributes attributes, ContractDetails contract) {
        combo.removeAllItems();
        for (HedgeOption option : Client.instance().getVolatilityService().getContracts().candidates(contract.getSecurity().getUnderlyingConid())) {
            combo.addItem(option);
        }
    }
}
