package veldaren;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * On the target's window while the overlay is up: a press outside the overlay closes it (or
 * finishes a running move), and the mouse leaving the window closes it.
 */
class WindowMouseHandler extends MouseAdapter {
   
   final OverlayPanel owner;
   
   WindowMouseHandler(OverlayPanel owner) {
      this.owner = owner;
   }
   
   @Override
   public void mousePressed(MouseEvent e) {
      if (owner.contains(SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), owner))) {
         return;
      }
      if (!owner.finishAnimation()) {
         owner.hideOverlay();
      }
   }
   
   @Override
   public void mouseExited(MouseEvent e) {
      owner.onMouseExit();
   }
}
