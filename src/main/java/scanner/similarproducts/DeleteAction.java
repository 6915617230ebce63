/*
 * Button action that calls onDelete, when pressed, on the panel reached through ScanAction.
 */
package scanner.similarproducts;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import trader.common.tag.Tag;

class DeleteAction extends ScanAction {

	DeleteAction(SimilarProductsButtons owner, Tag tag, Icon icon) {
		super(owner, tag, icon);
	}

	public void actionPerformed(ActionEvent e) {
		panel().onDelete();
	}
}
