package trader.order.entry;

import jcomb.ComboDefinition;

/** The combo a combo order is entered for. */
public class ComboOrderModel {
    private final ComboDefinition combo;

    public ComboOrderModel(ComboDefinition combo) {
        this.combo = combo;
    }

    public ComboDefinition getCombo() {
        return this.combo;
    }
}
