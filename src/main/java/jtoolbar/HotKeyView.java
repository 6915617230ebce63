/*
 * A panel showing one label, which fills the BorderLayout's center.
 */
package jtoolbar;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import veldaren.TwsLabel;

public class HotKeyView extends JPanel {

	private final TwsLabel label;

	protected HotKeyView(TwsLabel label) {
		super(new BorderLayout());
		this.label = label;
		// Not opaque, so what lies behind shows around the label.
		setOpaque(false);
		add(label);
	}

	public TwsLabel getLabel() {
		return label;
	}
}
