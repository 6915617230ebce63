package trader.order.entry;

import javax.swing.JTextField;

/** Stands where the volatility field is when each leg has its own; its tool tip tells them. */
class PerLegVolatilityField extends JTextField {

    PerLegVolatilityField(VolatilityPanel owner) {
        super(6);
        setEditable(false);
    }
}
