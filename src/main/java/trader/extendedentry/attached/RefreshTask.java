/*
 * A Runnable that makes the decorator recompute its state through updateState.
 */
package trader.extendedentry.attached;

class RefreshTask implements Runnable {

	private final AttachedBorderDecorator owner;

	RefreshTask(AttachedBorderDecorator owner) {
		this.owner = owner;
	}

	public void run() {
		owner.updateState();
	}
}
