package feature.evrule;

public class EvRuleEngine {
    /**
     * Turns a quoted value into its economic value: value * evMultiplier / priceMagnifier. A zero
     * magnifier is an error and leaves the value.
     */
    public void apply(String rule, double evMultiplier, int priceMagnifier, EvRuleResult result) {
        if (priceMagnifier == 0) {
            result.setError(new ArithmeticException("EV rule " + rule + ": price magnifier 0"));
            return;
        }
        result.setValue(result.getValue() * evMultiplier / priceMagnifier);
    }
}
