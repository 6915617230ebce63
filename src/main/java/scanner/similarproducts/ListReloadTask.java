package scanner.similarproducts;

import jclient.ClientApp;

// Reloads the panel's list from the store, with the scanner's parameters for the scan editor.
class ListReloadTask implements Runnable {
	private final SimilarProductsPanel owner;

	ListReloadTask(SimilarProductsPanel owner) {
		this.owner = owner;
	}

	public void run() {
		ClientApp app = ClientApp.instance();
		SimilarProductsPanel.reload(owner, app.scannerManager().similarProductsStore().scans(), app.sidecarScanners().parameters());
	}
}
