/*
 * A store listener that queues the panel's refresh task through the panel's invokeLater on every
 * store change.
 */
package scanner.similarproducts;

class StoreChangeHandler implements StoreListener {
	private final SimilarProductsPanel owner;

	StoreChangeHandler(SimilarProductsPanel owner) {
		this.owner = owner;
	}

	public void storeChanged() {
		owner.invokeLater(SimilarProductsPanel.refreshTaskOf(owner));
	}
}
