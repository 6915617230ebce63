package veldaren;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Content resized from outside gets the overlay fitted back to its preferred size. */
class ContentResizeHandler extends ComponentAdapter {
   
   final OverlayPanel owner;
   
   ContentResizeHandler(OverlayPanel owner) {
      this.owner = owner;
   }
   
   @Override
   public void componentResized(ComponentEvent e) {
      OverlayPanel.accessRelayout(owner);
   }
}
