package trader.permticket.embed;

import trader.extendedentry.attached.AttachedOrdersManager;

// The ticket's side becomes the parent order's.
public class SideSelector {

	private final AttachedOrdersManager manager;

	public SideSelector(AttachedOrdersManager manager) {
		this.manager = manager;
	}

	public void setSide(char side) {
		manager.getOrder().setSide(side);
	}
}
