/*
 * Highlights a component while the profit-taker type is active and the helper reports it enabled;
 * its hot-key label carries a DialogAction that opens a dialog.
 */
package trader.extendedentry.attached;

import javax.swing.JComponent;

import trader.action.BaseAction;
import trader.common.Icons;
import trader.common.tag.Tags;

/**
 * <p/>
 * Tool that adds a highlight when corresponding sidecar/panel is visible.
 */
public class OneCancelsOtherDecorator extends AttachedBorderDecorator
{
	public OneCancelsOtherDecorator( AttachedOrdersManager context,
							 JComponent component)
	{
		super( context, component);
	}

	@Override
	protected AttachedOrderType getWindowType()
	{
		return AttachedOrdersManager.profitTaker;
	}

	@Override
	protected BaseAction createAction()
	{
		return action;
	}

	@Override
	protected void updateState()
	{
		// Requires both the identity match with profitTaker and isEnabled for that type; otherwise
		// the highlight is removed.
		if( ! AttachedOrdersManager.flag &&
			getContext().getActiveType() ==
				getWindowType() &&
			getHelper().isEnabled( getWindowType()))
		{
			setActive( true);
			if( ! AttachedOrdersManager.flag)
				return;
		}
		setActive( false);
	}

	private final BaseAction action
		= new DialogAction(
				this, Tags.ONE_CANCELS_OTHER.getText(), Icons.ONE_CANCELS_OTHER);
}
