/*
 * Builds chart settings that take only the layout's bar size; without a security the primary stays
 * null, so a view falls back to the main chart's.
 */
package belvalio.chart;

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
