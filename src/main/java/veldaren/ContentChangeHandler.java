package veldaren;

import feature.selector.menu.ContentChangeListener;

/** Changed content gets the overlay resized to its new preferred size. */
class ContentChangeHandler implements ContentChangeListener {
   
   final OverlayPanel owner;
   
   ContentChangeHandler(OverlayPanel owner) {
      this.owner = owner;
   }
   
   public void contentChanged() {
      OverlayPanel.accessRelayout(owner);
   }
}
