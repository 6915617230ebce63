/*
 * A Runnable that calls hideOverlay on its owner when run.
 */
package veldaren;

class OverlayHideTask implements Runnable {
   
   final OverlayPanel owner;
   
   OverlayHideTask(OverlayPanel owner) {
      this.owner = owner;
   }
   
   public void run() {
      owner.hideOverlay();
   }
}
