/*
 * Holds the chart settings of one window group, in a list that callers add to directly.
 */
package belvalio;

import java.util.ArrayList;
import java.util.List;

import belvalio.chart.TwsChartSettings;

public class ChartGroup {

	private final List<TwsChartSettings> charts = new ArrayList<>();

	public List<TwsChartSettings> getCharts() {
		return charts;
	}
}
