package veldaren;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * Shows and hides an overlay panel in STEPS timer ticks, growing it from the edge next to its
 * target and shrinking it back. The panel stays visible until a hide has reached its end.
 */
class OverlayDisplayManager implements ActionListener {
   
   private static final int STEPS = 8;
   private static final int STEP_DELAY = 15;
   
   private final JComponent panel;
   private final OverlayPanel owner;
   /** Run after each completed show; may be null. */
   private final Runnable onShown;
   private final Timer timer = new Timer(STEP_DELAY, this);
   
   private boolean hiding;
   /** Steps shown, 0 (hidden) to STEPS (fully shown). */
   private int progress;
   
   OverlayDisplayManager(JComponent panel, OverlayPanel owner, Runnable onShown) {
      this.panel = panel;
      this.owner = owner;
      this.onShown = onShown;
   }
   
   /** A show or hide started while the other runs carries on from the size reached. */
   void startShow() {
      start(false);
   }
   
   void startHide() {
      start(true);
   }
   
   private void start(boolean hide) {
      hiding = hide;
      timer.start();
      updateBounds();
      updateVisibility();
   }
   
   boolean isRunning() {
      return timer.isRunning();
   }
   
   boolean isHiding() {
      return hiding;
   }
   
   void stop() {
      timer.stop();
   }
   
   void jumpToEnd() {
      timer.stop();
      progress = hiding ? 0 : STEPS;
   }
   
   public void actionPerformed(ActionEvent e) {
      progress = Math.max(0, Math.min(STEPS, progress + (hiding ? -1 : 1)));
      updateBounds();
      updateVisibility();
      if (progress == (hiding ? 0 : STEPS)) {
         timer.stop();
         if (!hiding) {
            notifyShown(this);
         }
      }
   }
   
   /** The panel's height is its share of the full height, kept against the target's side. */
   void updateBounds() {
      Rectangle full = OverlayPanel.accessPopupBounds(owner);
      int height = full.height * progress / STEPS;
      int y = owner.isOpenBelow() ? full.y : full.y + full.height - height;
      panel.setBounds(full.x, y, full.width, height);
      OverlayPanel.accessConnector(owner).setBounds(OverlayPanel.accessConnectorBounds(owner));
   }
   
   void updateVisibility() {
      boolean visible = !hiding || progress > 0;
      if (panel.isVisible() == visible) {
         return;
      }
      panel.setVisible(visible);
      if (!visible) {
         owner.onOverlayHidden();
      }
   }
   
   static void notifyShown(OverlayDisplayManager manager) {
      manager.owner.onOverlayDisplayed();
      if (manager.onShown != null) {
         manager.onShown.run();
      }
   }
}
