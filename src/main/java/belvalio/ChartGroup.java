package belvalio;

import java.util.ArrayList;
import java.util.List;

import belvalio.chart.TwsChartSettings;

/** The charts of a window, main chart first. */
public class ChartGroup {

	private final List<TwsChartSettings> charts = new ArrayList<>();

	public List<TwsChartSettings> getCharts() {
		return charts;
	}
}
