package veldaren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The target button opens and closes the overlay. */
class TargetActionHandler implements ActionListener {
   
   final OverlayPanel owner;
   
   TargetActionHandler(OverlayPanel owner) {
      this.owner = owner;
   }
   
   public void actionPerformed(ActionEvent e) {
      owner.toggleOverlay();
   }
}
