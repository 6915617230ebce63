/*
 * Holds the contract that one chart shows; the composite and spread chart types extend it.
 */
package belvalio.chart;

import jclient.Contract;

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
