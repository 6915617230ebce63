package scanner.similarproducts;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import trader.common.tag.Tags;

class RenameAction extends ScanAction {

	RenameAction(SimilarProductsButtons owner, Tags tag, Icon icon) {
		super(owner, tag, icon);
	}

	public void actionPerformed(ActionEvent e) {
		panel().onRename();
	}
}
