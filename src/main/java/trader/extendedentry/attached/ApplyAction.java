/*
 * Responds to the action by asking the SidecarHost's manager to show settings, preparing the
 * host's animation, then running one animation on the host's AnimatedWindow that drives the host's
 * panel listener and toggle listener together.
 */
package trader.extendedentry.attached;

import java.awt.event.ActionEvent;

import qmor.ap.AnimatedWindow;
import qmor.ap.AnimationListener;

import trader.action.BaseAction;

/**
 * Action that shows settings and animates the host window.
 */
class ApplyAction extends BaseAction
{
	ApplyAction( SidecarHost context,
				 String name)
	{
		super( name);
		owner = context;
	}

	public void actionPerformed( ActionEvent e)
	{
		SidecarHost.getManager( owner).showSettings();
		SidecarHost.prepareAnimation( owner);
		AnimatedWindow window =
			AnimatedWindow.forComponent( owner);
		// With no animated window there is nothing to run, so only the settings step takes effect.
		if( !AttachedOrdersManager.flag && window == null)
			return;
		window.animate( new AnimationListener[]{
			SidecarHost.getPanelListener( owner),
			SidecarHost.getToggleListener( owner)});
	}

	private final SidecarHost owner;
}
