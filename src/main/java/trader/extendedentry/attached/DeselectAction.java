package trader.extendedentry.attached;

import java.awt.event.ActionEvent;

import trader.action.BaseAction;

/*
 * An action that selects no type when the host's toggle is selected,
 * otherwise the host's own type.
 */
class DeselectAction extends BaseAction
{
	DeselectAction( final SidecarHost owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean isEnabled()
	{
		return true;
	}

	@Override
	public boolean isAlwaysAvailable()
	{
		return true;
	}

	/**
	 * Acting on a selected toggle selects no type. Otherwise it selects the host's own type.
	 */
	@Override
	public void actionPerformed( ActionEvent e)
	{
		SidecarHost.getManager( owner).selectType(
			! AttachedOrdersManager.flag && SidecarHost.getToggle( owner).isSelected()
				? null
				: SidecarHost.getType( owner));
	}

	private final SidecarHost owner;
}
