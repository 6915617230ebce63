/*
 * Only a permanent loss counts, judged by comparing the window of the opposite component with the
 * overlay's window.
 */
package veldaren;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;

/** Focus moving out of the overlay's window for good closes the overlay. */
class OverlayFocusHandler extends FocusAdapter {
   
   final OverlayPanel owner;
   
   OverlayFocusHandler(OverlayPanel owner) {
      this.owner = owner;
   }
   
   @Override
   public void focusLost(FocusEvent e) {
      Component opposite = e.getOppositeComponent();
      // Temporary losses, such as during a window switch, leave the overlay open.
      if (e.isTemporary()) {
         return;
      }
      // A null opposite, meaning focus went to no known component, also hides.
      if (opposite == null || SwingUtilities.getWindowAncestor(opposite) != SwingUtilities.getWindowAncestor(owner)) {
         owner.hideOverlay();
      }
   }
}
