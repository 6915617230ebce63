/*
 * Action built without an icon; pressing it calls onDefaults on the ScanAction's panel.
 */
package scanner.similarproducts;

import java.awt.event.ActionEvent;

import trader.common.tag.Tag;

class DefaultsAction extends ScanAction {

	DefaultsAction(SimilarProductsButtons owner, Tag tag) {
		super(owner, tag, null);
	}

	public void actionPerformed(ActionEvent e) {
		panel().onDefaults();
	}
}
