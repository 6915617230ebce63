package jhmds.settings;

import jclient.ClientApp;

import trader.action.ActionSettings;
import trader.configuration.Configuration;

/**
 * The Time&Sales configuration: the columns the tapes show. Setting a column mode tells the
 * "Time-Sales" listeners.
 */
public class TimeSalesConfig implements Configuration {
    private static final ActionSettings ACTION_SETTINGS = new ActionSettings();
    private ColumnDescription[] columns = TapeColumnMode.COMPACT.columns();

    public static ActionSettings getActionSettings() {
        return ACTION_SETTINGS;
    }

    public ColumnDescription[] getColumns() {
        return columns;
    }

    public void setMode(TapeColumnMode mode) {
        columns = mode.columns();
        ClientApp.instance().getConfigManager().fire("Time-Sales", this);
    }
}
