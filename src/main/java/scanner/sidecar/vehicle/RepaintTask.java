/*
 * Runnable that repaints a sidecar view's content component, and does nothing once the view is no
 * longer active.
 */
package scanner.sidecar.vehicle;

class RepaintTask implements Runnable {
	private final SidecarView target;

	RepaintTask(SidecarView target) {
		this.target = target;
	}

	@Override
	public void run() {
		if (!target.isActive()) {
			return;
		}
		SidecarView.contentOf(target).component().repaint();
	}
}
