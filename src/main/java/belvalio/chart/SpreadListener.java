package belvalio.chart;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import feature.customspread.CustomSpread;

/** Takes the spread into the chart once its expression is complete. */
class SpreadListener implements ChangeListener
{

	final CustomSpreadChartContractData owner;
	final CustomSpread spread;

	SpreadListener(CustomSpreadChartContractData owner, CustomSpread spread)
	{
		this.owner = owner;
		this.spread = spread;
	}

	@Override
	public void stateChanged(ChangeEvent e)
	{
		if (spread.isComplete())
		{
			owner.setSpread(spread);
		}
	}
}
