/*
 * Mutable holder of a value, 0 until set, and an optional error; EvRuleEngine scales the value or
 * sets the error, and hasError() tests for a non-null error.
 */
package feature.evrule;

public class EvRuleResult {
    private double value;
    private Exception error;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public boolean hasError() {
        return error != null;
    }

    public Exception getError() {
        return error;
    }

    public void setError(Exception error) {
        this.error = error;
    }
}
