package jcolumn.volatility;

import jclient.Client;
import jclient.Order;
import jibtypes.OrderType;
import veldaren.OrderTypeComboBox;

/** The hedge order types; a hedge without a contract (conid 0) offers none but NONE unless the order can be hedged. */
public class DeltaNeutralOrderTypeColumn {
    private static final OrderType[] HEDGE_TYPES = {OrderType.NONE, OrderType.MKT, OrderType.LMT, OrderType.REL, OrderType.INVALID_FOR_CONTINUOUS};

    public static void populate(OrderTypeComboBox combo, Order order, int hedgeConid, boolean enabled) {
        combo.removeAllItems();
        for (OrderType type : hedgeConid > 0 || Client.instance().getVolatilityService().canHedge(order) ? HEDGE_TYPES : new OrderType[] {OrderType.NONE}) {
            combo.addItem(type);
        }
        combo.setEnabled(enabled);
    }
}
