/*
 * Paints a hint over an empty text field after the normal painting, so the hint vanishes once text
 * is typed. setHint stores the text and side and repaints.
 */
package trader.common.document;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTextField;
import javax.swing.SwingConstants;

/** A text field that shows a hint while it is empty. */
public class DocumentTextField extends JTextField {
   
   private String hint;
   private int hintAlignment;
   
   // alignment: SwingConstants.LEFT or RIGHT.
   public void setHint(String hint, int alignment) {
      this.hint = hint;
      this.hintAlignment = alignment;
      repaint();
   }
   
   @Override
   protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      if (hint != null && getText().isEmpty()) {
         Insets insets = getInsets();
         FontMetrics metrics = g.getFontMetrics();
         // Right alignment measures the hint so that its end meets the right inset; any other
         // value draws from the left inset.
         int x = hintAlignment == SwingConstants.RIGHT ? getWidth() - insets.right - metrics.stringWidth(hint) : insets.left;
         g.setColor(getDisabledTextColor());
         g.drawString(hint, x, insets.top + metrics.getAscent());
      }
   }
}
