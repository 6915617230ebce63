package veldaren;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/** A combo box whose items can stand under headers; a header is shown bold and cannot be selected. */
public class HeaderComboBox extends JComboBox {

	public HeaderComboBox() {
		setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
				boolean header = value instanceof Header;
				super.getListCellRendererComponent(list, value, index, selected && !header, focus && !header);
				if (header)
					setFont(getFont().deriveFont(Font.BOLD));
				return this;
			}
		});
	}

	public void addHeader(String text) {
		addItem(new Header(text));
		// the box selects its first item by itself; a header stays unselected
		if (getSelectedItem() instanceof Header)
			super.setSelectedItem(null);
	}

	@Override
	public void setSelectedItem(Object item) {
		if (!(item instanceof Header))
			super.setSelectedItem(item);
	}

	static class Header {
		private final String text;

		Header(String text) {
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}
}
