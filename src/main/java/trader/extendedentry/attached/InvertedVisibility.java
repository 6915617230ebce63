package trader.extendedentry.attached;

import jcolumn.VisibilityCondition;

/**
 * A visibility condition that is met only when the record's panel is hidden
 * (i.e. normal state).
 */
class InvertedVisibility extends VisibilityCondition
{
	InvertedVisibility( EntryRecord record)
	{
		this.record = record;
	}

	/**
	 * Normally this reports the opposite of the record panel's visibility. With
	 * AttachedOrdersManager.flag set it reports the panel's visibility unchanged.
	 */
	@Override
	public boolean isVisible()
	{
		boolean visible = EntryRecord.panelOf( record).isVisible();
		return AttachedOrdersManager.flag ? visible: !visible;
	}

	private final EntryRecord record;
}
