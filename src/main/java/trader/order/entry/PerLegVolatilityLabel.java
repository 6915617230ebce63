/*
 * A label tied to the per-leg volatility field through setLabelFor.
 */
package trader.order.entry;

import javax.swing.JLabel;

class PerLegVolatilityLabel extends JLabel {

    PerLegVolatilityLabel(String text, PerLegVolatilityField field) {
        super(text);
        setLabelFor(field);
    }
}
