/*
 * Builds the two scanner services once, from the scanner and the similar-products settings. Its
 * accessors hand out those same instances on every call.
 */
package scanner;

import scanner.sidecar.SidecarScannerService;
import scanner.similarproducts.SimilarProductsSettings;
import scanner.similarproducts.SimilarProductsStore;

import stubs.Scanner;

/**
 * The client's scanner services: the sidecar scans and the stored similar-products scans.
 */
public class ScannerManager {
	private final SidecarScannerService sidecarScanners;
	private final SimilarProductsStore similarProductsStore;

	public ScannerManager(Scanner scanner, SimilarProductsSettings settings) {
		// The sidecar service also keeps the filter values and instrument the sidecar edits, so
		// sharing one instance keeps them across views.
		sidecarScanners = new SidecarScannerService(scanner);
		similarProductsStore = new SimilarProductsStore(settings);
	}

	public SidecarScannerService sidecarScanners() {
		return sidecarScanners;
	}

	public SimilarProductsStore similarProductsStore() {
		return similarProductsStore;
	}
}
