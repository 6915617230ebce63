/*
 * Shared colours: light text on a dark sidecar background, and a hotkey highlight.
 */
package jutils;

import java.awt.Color;

public class Colors {
	public static final Color SIDECAR_FOREGROUND = new Color(0xE0E0E0);
	public static final Color SIDECAR_BACKGROUND = new Color(0x2B2B2B);
	public static final Color HOTKEY_BACKGROUND = new Color(255, 236, 140);
}
