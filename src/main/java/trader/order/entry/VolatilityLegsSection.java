package trader.order.entry;

import javax.swing.JPanel;

import jcomb.ComboDefinition;

import trader.common.ValidationException;

/** The legs of a combo volatility order, which must each have a volatility; hidden for other orders. */
class VolatilityLegsSection extends JPanel {
    private final OrderEntryWorkspace workspace;

    VolatilityLegsSection(OrderEntryWorkspace workspace) {
        this.workspace = workspace;
    }

    void load() {
        update(0);
    }

    void update(int pageIndex) {
        setVisible(this.workspace.getOrder().getCombo() != null);
    }

    void validateInput() throws ValidationException {
        ComboDefinition combo = this.workspace.getOrder().getCombo();
        if (combo != null && !combo.getVolatilityCalculator().isComplete()) {
            throw new ValidationException("Each leg needs a volatility", this);
        }
    }

    // The legs keep their volatilities in the combo's calculator; nothing goes into the order.
    void store() {
    }
}
