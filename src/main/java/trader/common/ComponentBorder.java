package trader.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.border.Border;

import twslaunch.trader.common.Destroyable;

/**
 * A border that shows components, side by side, at the top right corner of its owner, around an
 * optional inner border. The components become the owner's children, so they take clicks; the
 * border places them each time it paints.
 */
public class ComponentBorder implements Border, Destroyable {

	private final Border border;
	private final Component[] content;
	private boolean stretchWidth;
	private boolean stretchHeight;
	private Point offset = new Point();
	private final Dimension size = new Dimension();
	private JComponent owner;

	private ComponentBorder(Border border, Component[] content, boolean stretchWidth, boolean stretchHeight) {
		this.border = border;
		this.content = content;
		this.stretchWidth = stretchWidth;
		this.stretchHeight = stretchHeight;
	}

	public static ComponentBorder create(Component[] content, boolean stretchWidth, boolean stretchHeight) {
		return new ComponentBorder(null, content, stretchWidth, stretchHeight);
	}

	public static ComponentBorder create(Border border, Component[] content, boolean stretchWidth,
			boolean stretchHeight) {
		return new ComponentBorder(border, content, stretchWidth, stretchHeight);
	}

	public void setOffset(Point offset) {
		this.offset = offset;
	}

	public void setStretchWidth(boolean stretch) {
		stretchWidth = stretch;
	}

	public void setStretchHeight(boolean stretch) {
		stretchHeight = stretch;
	}

	// Measures the content at its preferred sizes.
	public void layoutComponents() {
		size.setSize(0, 0);
		for (Component c : content) {
			Dimension d = c.getPreferredSize();
			size.width += d.width;
			size.height = Math.max(size.height, d.height);
		}
	}

	public void setOwner(JComponent owner) {
		this.owner = owner;
		for (Component c : content)
			owner.add(c);
	}

	public void uninstall() {
		if (owner == null)
			return;
		for (Component c : content)
			owner.remove(c);
		owner.repaint();
		owner = null;
	}

	public void destroy() {
		uninstall();
	}

	// The top inset holds the content; a negative y offset lets it reach that far into the inside.
	public Insets getBorderInsets(Component c) {
		Insets insets = border == null ? new Insets(0, 0, 0, 0) : border.getBorderInsets(c);
		insets.top = Math.max(insets.top, size.height + offset.y);
		return insets;
	}

	public boolean isBorderOpaque() {
		return false;
	}

	// Places the content before the owner paints its children: from the right edge moved by the x
	// offset, but not past the left edge, or across the whole owner when stretched.
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		if (border != null)
			border.paintBorder(c, g, x, y, width, height);
		int left = stretchWidth ? x : Math.max(x, x + width - size.width + offset.x);
		for (Component comp : content) {
			Dimension d = comp.getPreferredSize();
			int w = stretchWidth ? width / content.length : d.width;
			comp.setBounds(left, y, w, stretchHeight ? height : d.height);
			comp.validate();
			left += w;
		}
	}
}
