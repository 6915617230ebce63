/*
 * Any action this listener receives hides the owner overlay, whatever the event carries.
 */
package veldaren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Escape inside the overlay closes it. */
class OverlayTraversalHandler implements ActionListener {
   
   final OverlayPanel owner;
   
   OverlayTraversalHandler(OverlayPanel owner) {
      this.owner = owner;
   }
   
   public void actionPerformed(ActionEvent e) {
      owner.hideOverlay();
   }
}
