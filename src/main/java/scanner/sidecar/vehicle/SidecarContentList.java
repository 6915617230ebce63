/*
 * Scrollable list showing a scan's symbols; each display call replaces the whole list.
 */
package scanner.sidecar.vehicle;

import javax.swing.JList;
import javax.swing.JScrollPane;

import scanner.sidecar.SidecarScannerContent;

// The sidecar's matches, one symbol a row.
class SidecarContentList extends JScrollPane {
	private final JList list = new JList();

	SidecarContentList() {
		setViewportView(list);
	}

	void display(SidecarScannerContent content) {
		// An empty content, such as EMPTY, clears the list.
		list.setListData(content.symbols().toArray());
	}

	JList component() {
		return list;
	}
}
