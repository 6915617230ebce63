/*
 * Opens a popup through DialogLauncher with the sidecar decorator's helper, anchored where the
 * action was triggered.
 */
package trader.extendedentry.attached;

import java.awt.Component;
import java.awt.event.ActionEvent;

import trader.action.BaseAction;
import trader.common.IconKey;

/*
 * Action that is executed to open popup.
 */
class OpenPopupAction extends BaseAction
{
	OpenPopupAction( SidecarDecorator controlTarget,
					 String title,
					 IconKey iconKey)
	{
		super( title, iconKey);
		owner = controlTarget;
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
		DialogLauncher.openPopup(
			owner.getHelper(), anchor);
	}

	private final SidecarDecorator owner;
}
