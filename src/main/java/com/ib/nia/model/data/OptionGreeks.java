/*
 * Immutable holder of an option's delta, gamma, vega and theta plus an underlying ratio, all fixed
 * at construction and exposed only through getters.
 */
package com.ib.nia.model.data;

public class OptionGreeks {
    private final double delta;
    private final double gamma;
    private final double vega;
    private final double theta;
    /**
     * The option data registry passes 1 here.
     */
    private final double underlyingRatio;

    public OptionGreeks(double delta, double gamma, double vega, double theta, double underlyingRatio) {
        this.delta = delta;
        this.gamma = gamma;
        this.vega = vega;
        this.theta = theta;
        this.underlyingRatio = underlyingRatio;
    }

    public double getDelta() {
        return delta;
    }

    public double getGamma() {
        return gamma;
    }

    public double getVega() {
        return vega;
    }

    public double getTheta() {
        return theta;
    }

    public double getUnderlyingRatio() {
        return underlyingRatio;
    }
}
