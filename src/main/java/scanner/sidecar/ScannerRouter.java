/*
 * Registering a template renews its subscription, which marks it registered. One subscriptions
 * object serves every template.
 */
package scanner.sidecar;

import scanner.sidecar.vehicle.SidecarScannerTemplate;

/**
 * Keeps the templates registered with the scanner service.
 */
public class ScannerRouter {
	private final ScannerSubscriptions subscriptions = new ScannerSubscriptions();

	public void register(SidecarScannerTemplate template, Object owner) {
		subscriptions.refresh(template);
	}

	public ScannerSubscriptions subscriptions() {
		return subscriptions;
	}
}
