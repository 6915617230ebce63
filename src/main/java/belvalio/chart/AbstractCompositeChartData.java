package belvalio.chart;

import java.util.List;

public abstract class AbstractCompositeChartData extends ChartContractData
{

	private ListOfChartContractData contracts;

	public ListOfChartContractData getContracts()
	{
		return contracts;
	}

	public void setContracts(ListOfChartContractData contracts)
	{
		this.contracts = contracts;
	}

	/** The market rule for the composite's prices, chosen among its contracts' rules. */
	protected abstract jmarketrules.DependencyRisk selectMinTickRule(List endpoints);
}
