package scanner.similarproducts;

import javax.swing.JList;

// Selects the row at index, when the list has it.
class SelectScanTask implements Runnable {
	private final SimilarProductsPanel owner;
	private final int index;

	SelectScanTask(SimilarProductsPanel owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	public void run() {
		JList list = SimilarProductsPanel.listOf(owner);
		if (index < list.getModel().getSize()) {
			list.setSelectedIndex(index);
			list.ensureIndexIsVisible(index);
		}
	}
}
