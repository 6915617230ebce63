package scanner.similarproducts;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

// Shows a scan by its name, with the given icon (none when null).
class ScanCellRenderer extends DefaultListCellRenderer {
	private final Icon icon;

	ScanCellRenderer(SimilarProductsPanel owner, Icon icon) {
		this.icon = icon;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
		super.getListCellRendererComponent(list, ((SimilarProductsScan)value).getName(), index, selected, focused);
		setIcon(icon);
		return this;
	}
}
