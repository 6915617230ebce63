/*
 * Defers a selection request by wrapping the index in the panel's selection task and queuing it
 * with the panel's invokeLater.
 */
package scanner.similarproducts;

class ScanSelectionHandler implements ScanSelectionListener {
	private final SimilarProductsPanel owner;

	ScanSelectionHandler(SimilarProductsPanel owner) {
		this.owner = owner;
	}

	public void selectScan(int index) {
		owner.invokeLater(owner.createSelectionTask(index));
	}
}
