/*
 * Owns one TimeSalesConfig; every getTimeSalesConfig call returns that same instance.
 */
package jhmds.settings;

/**
 * The historical data settings.
 */
public class HmdsSettings {
    private final TimeSalesConfig timeSalesConfig = new TimeSalesConfig();

    public TimeSalesConfig getTimeSalesConfig() {
        return timeSalesConfig;
    }
}
