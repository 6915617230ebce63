package trader.common;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Small glyph icons for buttons, drawn in the button's text colour.
 */
public enum Icons implements Icon {
    ADD("+"),
    DELETE("-"),
    EDIT("*"),
    RENAME("a"),
    COPY("=");

    private static final int SIZE = 12;

    private final String glyph;

    Icons(String glyph) {
        this.glyph = glyph;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(c.getForeground());
        g.setFont(c.getFont().deriveFont(Font.BOLD));
        g.drawString(glyph, x + 2, y + SIZE - 2);
    }

    public int getIconWidth() {
        return SIZE;
    }

    public int getIconHeight() {
        return SIZE;
    }
}
