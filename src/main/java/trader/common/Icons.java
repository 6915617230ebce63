/*
 * Shared icon constants: two coloured spots and five glyph icons drawn in the component's text
 * colour, each one instance reused wherever it appears.
 */
package trader.common;

import java.awt.Color;

public class Icons {
	public static final IconKey ATTACHED_ORDERS = new IconKey(new Color(0, 120, 215));
	public static final IconKey ONE_CANCELS_OTHER = new IconKey(new Color(200, 60, 40));
	public static final IconKey ADD = new IconKey("+");
	public static final IconKey DELETE = new IconKey("-");
	public static final IconKey EDIT = new IconKey("*");
	public static final IconKey RENAME = new IconKey("a");
	public static final IconKey COPY = new IconKey("=");
}
