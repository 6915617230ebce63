package jutils;

import java.awt.Color;

public class Colors {
	public static final Color HOTKEY_BACKGROUND = new Color(255, 236, 140);
}
