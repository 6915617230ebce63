package veldaren;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

import veldaren.border.ConnectorOwner;

/**
 * Draws the overlay's outline with an opening where the connector joins it, on the edge facing
 * the target; on the connector itself only its two sides are drawn, so both read as one shape.
 */
class OverlayBorder extends AbstractBorder {
   
   private static final int ARC = 8;
   
   private final ConnectorOwner owner;
   private final int width;
   private final Color color;
   private final boolean rounded;
   
   OverlayBorder(ConnectorOwner owner, int width, Color color, boolean rounded) {
      this.owner = owner;
      this.width = width;
      this.color = color;
      this.rounded = rounded;
   }
   
   @Override
   public Insets getBorderInsets(Component c, Insets insets) {
      boolean connector = owner.isConnectorComponent(c);
      insets.left = insets.right = width;
      insets.top = insets.bottom = connector ? 0 : width;
      return insets;
   }
   
   @Override
   public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
      // Without a theme colour the outline takes the component's foreground.
      g.setColor(color != null ? color : c.getForeground());
      if (owner.isConnectorComponent(c)) {
         g.fillRect(x, y, width, h);
         g.fillRect(x + w - width, y, width, h);
         return;
      }
      for (int i = 0; i < width; i++) {
         if (rounded) {
            g.drawRoundRect(x + i, y + i, w - 2 * i - 1, h - 2 * i - 1, ARC, ARC);
         } else {
            g.drawRect(x + i, y + i, w - 2 * i - 1, h - 2 * i - 1);
         }
      }
      // The opening lies between the connector's side lines.
      int gapWidth = owner.getConnectorWidth() - 2 * width;
      if (gapWidth <= 0) {
         return;
      }
      g.setColor(c.getBackground());
      int gapX = x + owner.getConnectorX() - owner.getPanelX() + width;
      g.fillRect(gapX, owner.isOpenBelow() ? y : y + h - width, gapWidth, width);
   }
}
