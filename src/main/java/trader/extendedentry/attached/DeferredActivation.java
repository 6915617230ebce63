package trader.extendedentry.attached;

// Applies the state at once: no retries are left.
class DeferredActivation implements Runnable {

	private final AttachedBorderDecorator owner;
	private final boolean active;

	DeferredActivation(AttachedBorderDecorator owner, boolean active) {
		this.owner = owner;
		this.active = active;
	}

	public void run() {
		AttachedBorderDecorator.applyActiveFrom(owner, active, 0);
	}
}
