package veldaren;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.plaf.metal.MetalComboBoxIcon;

import veldaren.plaf.ThemeUtils;
import twslaunch.belvalio.UserSettings;

public class ColoredComboBoxIcon extends MetalComboBoxIcon {
	
	/** Icon height, arrow base length and icon width. */
	public static final int HEIGHT = 4, ARROW_BASE = 6, WIDTH = ARROW_BASE + 4;
	
	/**
	 * Only read in paintIcon, so a repaint is needed after press or release.
	 */
	private boolean pressed;
	
	/** Arrow color while pressed. */
	private Color pressedColor = Color.black;
	
	/** Arrow color while not pressed. */
	private Color normalColor = Color.white;
	
	/* (non-Javadoc)
	 * @see javax.swing.plaf.metal.MetalComboBoxIcon#getIconWidth()
	 */
	@Override
	public int getIconWidth() {
		// ARROW_BASE 6 + 4 = 10 pixels.
		return WIDTH;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.plaf.metal.MetalComboBoxIcon#getIconHeight()
	 */
	@Override
	public int getIconHeight() {
		return HEIGHT;
	}
	
	public void press() {
		pressed = true;
	}
	
	public void release() {
		pressed = false;
	}
	
	/**
	 * Sets the pressed color.
	 * 
	 * @param c the new pressed color
	 */
	public void setPressedColor(final Color c) {
		pressedColor = c;
	}
	
	/**
	 * Sets the normal color.
	 * 
	 * @param c the new normal color
	 */
	public void setNormalColor(final Color c) {
		normalColor = c;
	}
	
	public void setOverrideColor(final Color c) {
		overrideColor = c;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.plaf.metal.MetalComboBoxIcon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
	 */
	@Override
	public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
		// The arrow is drawn at the origin; translating back leaves the caller's Graphics as it
		// was.
		g.translate(x, y);
		// The override colour wins over the pressed state. It defaults to black under a light
		// theme and null otherwise, and is decided once per instance.
		if (overrideColor != null) {
			g.setColor(overrideColor);
		} else {
			g.setColor(pressed ? pressedColor : normalColor);
		}
		paintArrow(g, getIconWidth(), getIconHeight());
		g.translate(-x, -y);
	}
	
	/** When set, used instead of the pressed and normal colors. */
	private Color overrideColor = ThemeUtils.isLightTheme(UserSettings.getTheme(UserSettings.current())) ? Color.black : null;
	
	/**
	 * Paints a downward arrow at the origin; the width and height are not used.
	 * 
	 * @param g the graphics to paint on
	 * @param w the icon width
	 * @param h the icon height
	 */
	public static void paintArrow(final Graphics g, final int w, final int h) {
		int y = 0;
		// Row y spans x from y to y + (6 - 2y), drawn at y + 1: widths 7, 5, 3, 1 over rows 1 to
		// 4, a downward triangle.
		for (int x = ARROW_BASE; y < HEIGHT; ++y) {
			g.drawLine(y, y + 1, y + x, y + 1);
			x -= 2;
		}
	}
}
