/*
 * Swing check box bound to one attribute key: load copies the order's stored flag into it, store
 * writes the selection back, and updateState enables it by the attribute's rules.
 */
package jattrib.components;

import javax.swing.JCheckBox;

import jattrib.Attribute;
import jclient.ContractDetails;
import jclient.Order;
import jibtypes.OrderType;

/** A check box for one yes/no attribute of an order. */
public class AttributeCheckBox extends JCheckBox {
    private final Attribute attribute;

    public AttributeCheckBox(Attribute attribute) {
        super(attribute.getLabel());
        this.attribute = attribute;
        setToolTipText(attribute.getHelp());
    }

    public void load(Order order) {
        // A missing key or any value other than Boolean.TRUE loads as unchecked.
        setSelected(Boolean.TRUE.equals(order.getAttributes().get(this.attribute.getKey())));
    }

    public void store(Order order) {
        order.getAttributes().put(this.attribute.getKey(), isSelected());
    }

    public void updateState(Order order, ContractDetails contract, OrderType type, int entryMode) {
        setEnabled(this.attribute.isEditable(order, type, contract));
    }
}
