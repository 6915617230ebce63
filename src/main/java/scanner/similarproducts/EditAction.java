/*
 * Forwards a click on its button to the owning panel's onEdit, the same call that Enter and a
 * double click make.
 */
package scanner.similarproducts;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import trader.common.tag.Tag;

class EditAction extends ScanAction {

	EditAction(SimilarProductsButtons owner, Tag tag, Icon icon) {
		super(owner, tag, icon);
	}

	public void actionPerformed(ActionEvent e) {
		panel().onEdit();
	}
}
