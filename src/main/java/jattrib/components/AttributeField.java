/*
 * Swing text field bound to one numeric attribute, using Double.MAX_VALUE as the unset marker
 * throughout. load shows the stored number or nothing; store puts the parsed value or removes the
 * key.
 */
package jattrib.components;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;

import jattrib.Attribute;
import jclient.ContractDetails;
import jclient.Order;
import jibtypes.OrderType;
import jutils.FormattedDocument;
import trader.common.ValidationException;

/** A number field for one attribute of an order; empty stands for unset (Double.MAX_VALUE). */
public class AttributeField extends JTextField {
    private final Attribute attribute;

    public AttributeField(Attribute attribute) {
        super(6);
        this.attribute = attribute;
        setToolTipText(attribute.getHelp());
    }

    public Attribute getAttribute() {
        return this.attribute;
    }

    public void load(NumberFormat format, Order order) {
        double value = order.getAttributes().getDouble(this.attribute.getKey());
        setText(value == Double.MAX_VALUE ? "" : format.format(value));
    }

    public double getValue(NumberFormat format, Order order) {
        try {
            // Blank text gives the unset marker; otherwise the trimmed text is parsed, so " 1.5 "
            // reads as 1.5.
            return getText().isBlank() ? Double.MAX_VALUE : format.parse(getText().trim()).doubleValue();
        } catch (ParseException e) {
            // Unparseable text also counts as unset, so store then removes the key.
            return Double.MAX_VALUE;
        }
    }

    public void store(Order order, NumberFormat format) {
        double value = getValue(format, order);
        // The marker itself is never stored; an unset field removes the key instead.
        if (value == Double.MAX_VALUE) {
            order.getAttributes().remove(this.attribute.getKey());
        } else {
            order.getAttributes().put(this.attribute.getKey(), value);
        }
    }

    /** Throws when the attribute refuses the field's value for the order type. */
    public void checkValue(Order order, ContractDetails contract, OrderType type, int entryMode) throws ValidationException {
        // Parsing here uses FormattedDocument's format rather than the caller's; a null message
        // means the value passed.
        String error = this.attribute.check(getValue(FormattedDocument.createFormat(), order), type);
        if (error != null) {
            throw new ValidationException(error, this);
        }
    }
}
