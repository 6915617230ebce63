/*
 * Holds the client's time-and-sales chart window, made once per Modules object.
 */
package jclient;

import feature.tape.ChartTimeSalesWindow;

/**
 * The client's window modules.
 */
public class Modules {
	private final ChartTimeSalesWindow timeSales = new ChartTimeSalesWindow();

	public ChartTimeSalesWindow getTimeSales() {
		return timeSales;
	}
}
