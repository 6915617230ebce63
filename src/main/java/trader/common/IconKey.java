package trader.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A small icon: a round spot in its colour, or a glyph drawn in the component's text colour.
 */
public class IconKey implements Icon {

	private final Color color;
	private final String glyph;

	public IconKey(Color color) {
		this.color = color;
		this.glyph = null;
	}

	public IconKey(String glyph) {
		this.color = null;
		this.glyph = glyph;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		if (glyph == null) {
			g.setColor(color);
			g.fillOval(x + 1, y + 1, 8, 8);
		} else {
			g.setColor(c.getForeground());
			g.setFont(c.getFont().deriveFont(Font.BOLD));
			g.drawString(glyph, x + 1, y + 8);
		}
	}

	public int getIconWidth() {
		return 10;
	}

	public int getIconHeight() {
		return 10;
	}
}
