package optionmodel.order;

/** What the hedge of a filled option order is sized from: the option's delta. */
class HedgeContext {
    final double delta;

    HedgeContext(double delta) {
        this.delta = delta;
    }
}
