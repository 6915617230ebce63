/*
 * Highlights a component while the entry type is active and the helper is enabled; its hot-key
 * label carries an OpenPopupAction.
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
public class SidecarDecorator extends AttachedBorderDecorator
{
	public SidecarDecorator( AttachedOrdersManager context,
							 JComponent component)
	{
		super( context, component);
	}

	@Override
	protected AttachedOrderType getWindowType()
	{
		return AttachedOrdersManager.entry;
	}

	@Override
	protected BaseAction createAction()
	{
		return action;
	}

	@Override
	protected void updateState()
	{
		// Unlike the profit-taker decorator, enablement here is checked with no type argument.
		if( ! AttachedOrdersManager.flag &&
			getContext().getActiveType() ==
				getWindowType() &&
			getHelper().isEnabled())
		{
			setActive( true);
			if( ! AttachedOrdersManager.flag)
				return;
		}
		setActive( false);
	}

	/**
	 * One instance serves every activation, since createAction returns this field.
	 */
	private final BaseAction action
		= new OpenPopupAction( this, Tags.ATTACHED_ORDERS.getText(), Icons.ATTACHED_ORDERS);
}
