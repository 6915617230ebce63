/*
 * Wraps one volatility number, fixed at construction.
 */
package com.ib.nia.model.data;

public class Volatility {
    private final double value;

    public Volatility(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
