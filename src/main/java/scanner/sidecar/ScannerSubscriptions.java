package scanner.sidecar;

import scanner.sidecar.vehicle.SidecarScannerTemplate;

public class ScannerSubscriptions {

	// Renews the template's subscription: it stays registered.
	public void refresh(SidecarScannerTemplate template) {
		template.setRegistered(true);
	}
}
