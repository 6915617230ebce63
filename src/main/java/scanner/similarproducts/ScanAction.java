/*
 * The base action for the scan buttons: the tag gives the label and the icon the picture, and
 * subclasses reach the panel through the group that owns them.
 */
package scanner.similarproducts;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;

import trader.common.tag.Tag;

// A button of the similar-products buttons, acting on their panel.
abstract class ScanAction extends AbstractAction {
	private final SimilarProductsButtons owner;

	ScanAction(SimilarProductsButtons owner, Tag tag, Icon icon) {
		super(tag.text(), icon);
		this.owner = owner;
	}

	/**
	 * Each call makes a new button bound to this action, so enabling or disabling the action
	 * updates every such button.
	 */
	JButton createButton() {
		return new JButton(this);
	}

	SimilarProductsPanel panel() {
		return SimilarProductsButtons.ownerOf(owner);
	}
}
