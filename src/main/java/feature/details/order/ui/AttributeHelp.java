/*
 * Single-instance enum building tooltips as label, colon, then help text.
 */
package feature.details.order.ui;

import jattrib.Attribute;

public enum AttributeHelp {
    INSTANCE;

    public String getTooltip(Attribute attribute) {
        return attribute.getLabel() + ": " + attribute.getHelp();
    }
}
