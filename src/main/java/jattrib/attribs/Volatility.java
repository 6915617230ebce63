package jattrib.attribs;

import jattrib.Attribute;
import jclient.Order;
import jfix.VolType;
import jibtypes.OrderType;

public class Volatility extends Attribute {
    public static final Volatility INSTANCE = new Volatility();

    private Volatility() {
        super("volatility", "Volatility", "The option volatility in percent the price is calculated from");
    }

    @Override
    public String check(double value, OrderType type) {
        if (type != OrderType.VOL) {
            return null;
        }
        return value == Double.MAX_VALUE || value <= 0 || value > 1000 ? "Volatility must be above 0 and at most 1000%" : null;
    }

    /** The volatility in percent as an annual fraction; a daily one is scaled by the root of 252 trading days. */
    public static double normalize(double value, Order order) {
        if (value == Double.MAX_VALUE) {
            return value;
        }
        return order.getAttributes().getVolType() == VolType.DAILY ? value / 100 * Math.sqrt(252) : value / 100;
    }
}
