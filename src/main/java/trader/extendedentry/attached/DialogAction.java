/*
 * Opens a dialog through DialogLauncher, using the owning decorator's manager and helper, anchored
 * where the action was triggered.
 */
package trader.extendedentry.attached;

import java.awt.Component;
import java.awt.event.ActionEvent;

import trader.action.BaseAction;
import trader.common.IconKey;

/*
 * Action that is executed to open dialog.
 */
class DialogAction extends BaseAction
{
	DialogAction( OneCancelsOtherDecorator owner,
				  String name,
				  IconKey iconKey)
	{
		super( name, iconKey);
		this.owner = owner;
	}

	public void actionPerformed( ActionEvent e)
	{
		Component anchor;
		// The event source is the anchor when it is a Component; otherwise the decorator's
		// component is used.
		if( AttachedOrdersManager.flag ||
			( e.getSource() instanceof Component))
		{
			anchor = ( Component)e.getSource();
		}
		else
		{
			anchor = owner.getComponent();
		}
		DialogLauncher.openDialog(
			owner.getContext(), owner.getHelper(), anchor);
	}

	private final OneCancelsOtherDecorator owner;
}
