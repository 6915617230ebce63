package belvalio.chart;

import jclient.Contract;

/** A chart's security: one contract. */
public class ChartContractData
{

	private Contract contract;

	public Contract getContract()
	{
		return contract;
	}

	public void setContract(Contract contract)
	{
		this.contract = contract;
	}
}
