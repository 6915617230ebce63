package belvalio.chart;

/** New chart settings with a layout's bar size. */
public class ChartSettingsFactory
{

	public static TwsChartSettings createForSecurity(ChartContractData security, TwsChartSettings layout)
	{
		return new TwsChartSettings(security, layout.getBarSize());
	}

	public static TwsChartSettings create(TwsChartSettings layout)
	{
		return new TwsChartSettings(null, layout.getBarSize());
	}
}
