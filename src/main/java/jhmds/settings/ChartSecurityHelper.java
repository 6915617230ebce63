package jhmds.settings;

import belvalio.chart.ChartContractData;
import belvalio.chart.TwsChartSettings;

public class ChartSecurityHelper {

	/** Gives the chart its own security, so it no longer follows the primary security. */
	public static void applySecurity(ChartContractData security, TwsChartSettings chart) {
		chart.setPrimary(security);
		chart.setUsesPrimarySecurity(false);
	}
}
