package belvalio.chart;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Rebuilds the chart's contracts once its spread becomes valid. */
class ContractsRefreshListener implements ChangeListener
{

	final CustomSpreadChartContractData owner;

	ContractsRefreshListener(CustomSpreadChartContractData owner)
	{
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent e)
	{
		if (owner.getSpread().isValid())
		{
			owner.getContracts();
		}
	}
}
