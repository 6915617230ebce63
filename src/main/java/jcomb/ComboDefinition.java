package jcomb;

import java.util.List;

import jcomb.order.LegVolatilityCalculator;

/** A combo: its legs and their volatilities. */
public class ComboDefinition {
    private final List legs;
    private final LegVolatilityCalculator volatilityCalculator;

    public ComboDefinition(List legs, double[] legVolatilities) {
        this.legs = legs;
        this.volatilityCalculator = new LegVolatilityCalculator(legVolatilities);
    }

    public List getLegs() {
        return this.legs;
    }

    public LegVolatilityCalculator getVolatilityCalculator() {
        return this.volatilityCalculator;
    }
}
