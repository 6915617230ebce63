package scanner.similarproducts;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// The buttons acting on a scan are enabled while one is selected.
class ListSelectionHandler implements ListSelectionListener {
	private final SimilarProductsPanel owner;

	ListSelectionHandler(SimilarProductsPanel owner) {
		this.owner = owner;
	}

	public void valueChanged(ListSelectionEvent e) {
		SimilarProductsPanel.buttonsOf(owner).setButtonsEnabled(SimilarProductsPanel.listOf(owner).getSelectedValue() != null);
	}
}
