/*
 * Gives every caller the same 12-point plain monospaced font instance.
 */
package trader.configuration.data;

import java.awt.Font;

/**
 * A window's display configuration.
 */
public class TraderConfig {
    private final Font font = new Font(Font.MONOSPACED, Font.PLAIN, 12);

    public Font getFont() {
        return font;
    }
}
