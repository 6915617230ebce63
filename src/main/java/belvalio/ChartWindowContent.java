package belvalio;

/** The saved content of a chart window: its chart group, and whether it may be changed. */
public class ChartWindowContent {

	private final boolean readOnly;
	private final ChartGroup chartGroup = new ChartGroup();

	public ChartWindowContent(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public ChartGroup getChartGroup() {
		return chartGroup;
	}
}
