package belvalio.chart;

import jclient.Contract;

/**
 * A chart's settings: its primary security and bar size in milliseconds. A chart that uses the
 * primary security follows the main chart; without a primary of its own it takes the main chart's.
 */
public class TwsChartSettings
{

	private final long barSize;
	private ChartContractData primary;
	private boolean usesPrimarySecurity = true;

	public TwsChartSettings(ChartContractData primary, long barSize)
	{
		this.primary = primary;
		this.barSize = barSize;
	}

	public long getBarSize()
	{
		return barSize;
	}

	public ChartContractData getPrimary()
	{
		return primary;
	}

	public void setPrimary(ChartContractData primary)
	{
		this.primary = primary;
	}

	public boolean usesPrimarySecurity()
	{
		return usesPrimarySecurity;
	}

	public void setUsesPrimarySecurity(boolean usesPrimarySecurity)
	{
		this.usesPrimarySecurity = usesPrimarySecurity;
	}

	// The symbol, and the exchange once the contract's details are known: "AAPL @SMART".
	public static String contractDescription(Contract contract)
	{
		return contract.getExchange() == null ? contract.getSymbol() : contract.getSymbol() + " @" + contract.getExchange();
	}
}
