/*
 * A Runnable that calls showOverlay on its owner when run.
 */
package veldaren;

class OverlayShowTask implements Runnable {
   
   final OverlayPanel owner;
   
   OverlayShowTask(OverlayPanel owner) {
      this.owner = owner;
   }
   
   public void run() {
      owner.showOverlay();
   }
}
