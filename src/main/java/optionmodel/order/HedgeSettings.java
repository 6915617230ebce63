/*
 * Holds a hedge order's routing choice and reads its quantity and market data type from the order.
 * The attributes used depend on the order's state: state N reads the entered attributes, and any
 * other state reads the working attributes.
 */
package optionmodel.order;

import feature.hedging.HedgeDefaults;

import jattrib.Attributes;

import jclient.Order;

import jfix.FixOrderState;

import jibtypes.OrderType;

import trader.order.RoutingRule;

public class HedgeSettings {
    private final boolean hedging;
    private final RoutingRule exchangeRule;
    private final boolean useDefault;

    public HedgeSettings(boolean hedging) {
        this(hedging, hedging, null);
    }

    public HedgeSettings(boolean hedging, boolean useDefault, RoutingRule rule) {
        this.hedging = hedging;
        this.useDefault = useDefault;
        // Hedging always forces the HEDGING rule and ignores the rule passed in. Without hedging,
        // a null rule falls back to DEFAULT. The one-argument constructor therefore gives either
        // (true, true, HEDGING) or (false, false, DEFAULT).
        this.exchangeRule = this.hedging ? RoutingRule.HEDGING : rule != null ? rule : RoutingRule.DEFAULT;
    }

    public boolean isHedging() {
        return this.hedging;
    }

    public boolean isUseDefault() {
        return this.useDefault;
    }

    public RoutingRule getExchangeRule() {
        return this.exchangeRule;
    }

    public double getQuantity(Order order) {
        // An order in state N with a total of 100 returns 100 from its entered attributes, even if
        // its working attributes hold another amount.
        return (order.getState() == FixOrderState.N ? order.getAttributes() : order.getWorkingAttributes()).getTotalQuantity();
    }

    public OrderType getMarketDataType(Order order) {
        Attributes attributes = order.getState() == FixOrderState.N ? order.getAttributes() : order.getWorkingAttributes();
        OrderType orderType = attributes.getOrderType();
        // Only a HEDGE type can be replaced. It is kept while hedging and becomes
        // HedgeDefaults.ORDER_TYPE otherwise; every other type is returned unchanged.
        if (orderType != OrderType.HEDGE) {
            return orderType;
        }
        if (this.hedging) {
            return orderType;
        }
        return HedgeDefaults.ORDER_TYPE;
    }
}
