package veldaren;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A press on the target or the connector while the overlay moves finishes the move at once. */
class ConnectorMouseHandler extends MouseAdapter {
   
   final OverlayPanel owner;
   
   ConnectorMouseHandler(OverlayPanel owner) {
      this.owner = owner;
   }
   
   @Override
   public void mousePressed(MouseEvent e) {
      owner.finishAnimation();
   }
}
