/*
 * Hides the tape chart only when -DtapeChartHidden is exactly "true".
 */
package jclient;

public class TapePreferences {

	public boolean isChartHidden() {
		return "true".equals(System.getProperty("tapeChartHidden"));
	}
}
