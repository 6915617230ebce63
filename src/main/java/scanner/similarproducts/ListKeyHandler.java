/*
 * A key listener for the scan list that routes two keys to the panel's onEdit and onDelete and
 * ignores every other key.
 */
package scanner.similarproducts;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Enter edits the selected scan, Delete deletes it.
class ListKeyHandler extends KeyAdapter {
	private final SimilarProductsPanel owner;

	ListKeyHandler(SimilarProductsPanel owner) {
		this.owner = owner;
	}

	/**
	 * Only the key code is tested, so Enter or Delete held with Shift or Ctrl still acts.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			owner.onEdit();
		} else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			owner.onDelete();
		}
	}
}
