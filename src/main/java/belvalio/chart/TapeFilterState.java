/*
 * Holds the action a tape filter takes; it stays null until it is set.
 */
package belvalio.chart;

import hmdscore.data.TapeFilterActionType;

public class TapeFilterState
{

	private TapeFilterActionType action;

	public TapeFilterActionType getAction()
	{
		return action;
	}

	public void setAction(TapeFilterActionType action)
	{
		this.action = action;
	}
}
