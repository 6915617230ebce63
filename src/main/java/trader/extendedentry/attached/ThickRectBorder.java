package trader.extendedentry.attached;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A border that draws rectangle around a component.
 */
public class ThickRectBorder extends AbstractBorder
{
	/**
	 * Creates painted section border with the specified color and thickness
	 *
	 * @param borderColor    color of the border, not <code>null</code>
	 * @param borderSize     border thickness
	 * @param leftInset   horizontal inset from the left edge of the component
	 * @param topInset  vertical inset from the top edge of the component
	 */
	public ThickRectBorder( Color borderColor,
						int borderSize,
						int leftInset,
						int topInset)
	{
		thickness = borderSize;
		color = borderColor;
		insetX = leftInset;
		insetY = topInset;
	}

	/**
	 * Get border insets of a component.
	 *
	 * @param component  component for which insets to return
	 *
	 * @return the  object representing border insets.
	 */
	@Override
	public Insets getBorderInsets( Component component)
	{
		// Space is reserved only on the right and bottom edges, thickness pixels on each.
		return new Insets( 0, 0, thickness, thickness);
	}

	@Override
	public Insets getBorderInsets( Component c,
								   Insets insets)
	{
		// Same values as the one-argument form, but written into the caller's Insets.
		insets.left = 0;
		insets.top = 0;
		insets.right = insets.bottom = thickness;
		return insets;
	}

	/**
	 * Paints attached order section border.
	 *
	 * @param c      component the border if painted for
	 * @param g      graphics to use for drawing calls
	 * @param x      x-position of the painted border
	 * @param y      y-position of the painted border
	 * @param width  width of the painted border
	 * @param height height of the painted border
	 *
	 * @see Insets
	 */
	@Override
	public void paintBorder( Component c,
							 Graphics g,
							 int x,
							 int y,
							 int width,
							 int height)
	{
		Color originalColor = g.getColor();
		// The insets shift the rectangle and shrink it by the same amount. For example, x=0,
		// insetX=3 and width=50 draw from x=3 with width 47.
		x += insetX;
		y += insetY;
		width -= insetX;
		height -= insetY;
		g.setColor( color);
		// Each pass draws a one-pixel outline one step inward. With thickness 2 on a 20x10 area,
		// it draws 19x9 at offset 0 and 17x7 at offset 1.
		for( int i = 0;i < thickness;i++)
		{
			g.drawRect(
				x + i, y + i,
				width - i - i - 1, height - i - i - 1);
			if( AttachedOrdersManager.flag)
				return;
		}
		// Restores the caller's color so later painting is unaffected.
		g.setColor( originalColor);
	}

	private final Color color;
	private final int insetX;
	private final int insetY;
	private final int thickness;
}
