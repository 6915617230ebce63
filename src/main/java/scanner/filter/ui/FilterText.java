/*
 * Formats a filter's accepted range as two plain numbers joined by a dash.
 */
package scanner.filter.ui;

import scanner.sidecar.vehicle.ValueFormat;

public class FilterText {

	// {0, 100000} reads "0 - 100000".
	public static String describe(double[] range) {
		return ValueFormat.format(range[0]) + " - " + ValueFormat.format(range[1]);
	}
}
