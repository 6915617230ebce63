package feature.tape.navigation;

import com.ib.chart.ChartDataFeed;
import com.ib.chart.timesales.TimeSalesPatternAnalyzer;

import jclient.ApiClient;
import veldaren.plaf.buttons.NavigationDirection;

/** Where a tape query reads from, which way and how far it goes, and who gets the ticks. */
public class TapeNavigator {

	private final FilterSettings filterSettings = new FilterSettings();
	private ChartDataFeed dataFeed;
	private ApiClient client;
	private String dataSource;
	private TimeSalesPatternAnalyzer listener;
	private NavigationDirection direction;
	private long startTime;
	private int rowCount;

	public FilterSettings getFilterSettings() {
		return filterSettings;
	}

	public ChartDataFeed getDataFeed() {
		return dataFeed;
	}

	public void setDataFeed(ChartDataFeed dataFeed) {
		this.dataFeed = dataFeed;
	}

	public ApiClient getClient() {
		return client;
	}

	public void setClient(ApiClient client) {
		this.client = client;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public TimeSalesPatternAnalyzer getListener() {
		return listener;
	}

	public void setListener(TimeSalesPatternAnalyzer listener) {
		this.listener = listener;
	}

	public NavigationDirection getDirection() {
		return direction;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRange(NavigationDirection direction, long startTime, int rowCount) {
		this.direction = direction;
		this.startTime = startTime;
		this.rowCount = rowCount;
	}
}
