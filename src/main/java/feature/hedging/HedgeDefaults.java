/*
 * Holds the default hedge order type, market.
 */
package feature.hedging;

import jibtypes.OrderType;

public class HedgeDefaults {
    public static final OrderType ORDER_TYPE = OrderType.MKT;
}
