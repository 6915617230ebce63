package jcomb.order;

import java.util.Arrays;
import java.util.List;

import jclient.VolatilityFormat;
import jfix.VolType;

/** The volatilities of a combo's legs in percent; Double.MAX_VALUE for a leg without one. */
public class LegVolatilityCalculator {
    private final double[] volatilities;

    public LegVolatilityCalculator(double[] volatilities) {
        this.volatilities = volatilities;
    }

    // Per leg when the legs' volatilities differ.
    public boolean isPerLeg() {
        return Arrays.stream(this.volatilities).distinct().count() > 1;
    }

    public boolean isComplete() {
        return Arrays.stream(this.volatilities).noneMatch(v -> v == Double.MAX_VALUE);
    }

    // Legs without a volatility take the first leg's.
    public void recalculate() {
        Arrays.setAll(this.volatilities, i -> this.volatilities[i] == Double.MAX_VALUE ? this.volatilities[0] : this.volatilities[i]);
    }

    public String describe(double limitPrice, double auxPrice, double volatility, VolType type, List legs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < legs.size(); i++) {
            sb.append(legs.get(i)).append(' ').append(VolatilityFormat.format(this.volatilities[i], type, true)).append("; ");
        }
        return sb.toString();
    }
}
