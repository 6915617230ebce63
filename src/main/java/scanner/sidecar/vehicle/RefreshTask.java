package scanner.sidecar.vehicle;

import jutils.Logger;

/**
 * RefreshTask
 *
 * Refreshes Scanner Contents at given timing intervals formed from listening to templates
 */

class RefreshTask implements Runnable {
	private final SidecarContentRefresher owner;

	RefreshTask(SidecarContentRefresher owner) {
		this.owner = owner;
	}

	public void run() {
		// While suspended, the refresh is postponed by restarting the timer rather than dropped.
		// It retries every timer period until resumed.
		if (Logger.isSuspended()) {
			owner.startTimer();
			return;
		}
		
		owner.refresh();
	}
}
