/*
 * Receives the scan content a sidecar should display.
 */
package scanner.sidecar.vehicle;

import scanner.sidecar.SidecarScannerContent;

public interface SidecarContentHandler {

	void setContent(SidecarScannerContent content);
}
