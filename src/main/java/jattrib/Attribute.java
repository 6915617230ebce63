package jattrib;

import jclient.ContractDetails;
import jclient.Order;
import jfix.FixOrderState;
import jibtypes.OrderType;

/**
 * An order attribute of a volatility order: its key in Attributes, its label and help text. It
 * applies to options with order type VOL and can be edited until the order is filled.
 */
public abstract class Attribute {
    private final String key;
    private final String label;
    private final String help;

    protected Attribute(String key, String label, String help) {
        this.key = key;
        this.label = label;
        this.help = help;
    }

    public String getKey() {
        return this.key;
    }

    public String getLabel() {
        return this.label;
    }

    public String getHelp() {
        return this.help;
    }

    public boolean isEditable(Order order, OrderType type, ContractDetails contract) {
        return type == OrderType.VOL && contract.isOption() && order.getState() != FixOrderState.FILLED;
    }

    public boolean isEnabled(Order order, Attributes attributes, ContractDetails contract) {
        return isEditable(order, attributes.getOrderType(), contract);
    }

    public boolean isVisible(Order order, Attributes attributes, ContractDetails contract) {
        return true;
    }

    /** Why the value (Double.MAX_VALUE: none) is refused for this order type, or null. */
    public String check(double value, OrderType type) {
        return value != Double.MAX_VALUE && value <= 0 ? this.label + " must be positive" : null;
    }
}
