package veldaren;

import feature.selector.menu.ContentChangeListener;

/** Content of an OverlayPanel that wants to hear when it is shown or hidden. */
public interface OverlayContent {
   void onShow();
   void onHide();
   void addContentChangeListener(ContentChangeListener listener);
   void removeContentChangeListener(ContentChangeListener listener);
}
