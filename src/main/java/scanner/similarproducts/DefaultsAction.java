package scanner.similarproducts;

import java.awt.event.ActionEvent;

import trader.common.tag.Tags;

class DefaultsAction extends ScanAction {

	DefaultsAction(SimilarProductsButtons owner, Tags tag) {
		super(owner, tag, null);
	}

	public void actionPerformed(ActionEvent e) {
		panel().onDefaults();
	}
}
