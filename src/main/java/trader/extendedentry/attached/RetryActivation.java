/*
 * Carries an activation state and a retry count to applyActiveFrom, while DeferredActivation
 * passes zero instead.
 */
package trader.extendedentry.attached;

// Tries the state again with one retry fewer.
class RetryActivation implements Runnable {

	private final AttachedBorderDecorator owner;
	private final boolean active;
	private final int retryCount;

	RetryActivation(AttachedBorderDecorator owner, boolean active, int retryCount) {
		this.owner = owner;
		this.active = active;
		this.retryCount = retryCount;
	}

	public void run() {
		// The count passed on drops by one, so a count of 3 is handed on as 2.
		AttachedBorderDecorator.applyActiveFrom(owner, active, retryCount - 1);
	}
}
