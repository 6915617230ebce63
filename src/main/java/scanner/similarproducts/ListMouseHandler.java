/*
 * A mouse listener for the scan list that forwards to the panel's onEdit, the call Enter also
 * makes.
 */
package scanner.similarproducts;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// A double click edits the scan.
class ListMouseHandler extends MouseAdapter {
	private final SimilarProductsPanel owner;

	ListMouseHandler(SimilarProductsPanel owner) {
		this.owner = owner;
	}

	public void mouseClicked(MouseEvent e) {
		// Only a count of exactly 2 matches, so a third quick click does not edit again.
		if (e.getClickCount() == 2) {
			owner.onEdit();
		}
	}
}
