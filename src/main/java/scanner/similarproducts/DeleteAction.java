package scanner.similarproducts;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import trader.common.tag.Tags;

class DeleteAction extends ScanAction {

	DeleteAction(SimilarProductsButtons owner, Tags tag, Icon icon) {
		super(owner, tag, icon);
	}

	public void actionPerformed(ActionEvent e) {
		panel().onDelete();
	}
}
