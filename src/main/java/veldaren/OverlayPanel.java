/*
 * A panel added to the root pane's layered pane at layer 3 next to a target component, with a
 * connector panel filling the gap between them. The constructor wires mouse listeners on the
 * target tree and the connector, a traverser, an action listener on the target's button and a
 * content change listener; destroy removes them. showOverlay attaches the panel to the target's
 * layered pane, adds a window mouse listener and calls onShow, then either starts the display
 * manager's animation or finishes it at once through showAtOnce; hideOverlay mirrors this with
 * onHide. The static access methods give package helpers the computed bounds, the connector and a
 * relayout hook.
 */
package veldaren;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import feature.selector.menu.ContentChangeListener;
import jclient.ClientConfig;
import jtoolbar.ToolbarButtonHolder;
import veldaren.border.ConnectorOwner;
import veldaren.plaf.ThemeKeyAware;
import jutils.Logger;
import jutils.health.HealthStatus;
import twslaunch.jutils.thread.DelayedAction;
import twslaunch.trader.common.Destroyable;
import twslaunch.trader.common.traverse.Traverser;
import twslaunch.trader.common.traverse.TraverserFactory;

/**
 * An overlay panel shown above or below a target component in the layered pane,
 * joined to the target by a connector strip.
 */
public class OverlayPanel extends JPanel implements ConnectorOwner, Destroyable, ThemeKeyAware {
   
   public static final int DEFAULT_BORDER_WIDTH = 2;
   /**
    * Used both as the space between target and overlay and as the connector's height, so the
    * connector exactly fills that space.
    */
   public static final int DEFAULT_VERTICAL_GAP = 10;
   
   private static final int SHOW_DELAY = 200;
   private static final int HIDE_DELAY = 100;
   
   /**
    * Returned when there is no root pane yet; a zero-size rectangle places nothing on screen.
    */
   private static final Rectangle EMPTY_BOUNDS = new Rectangle(0, 0, 0, 0);
   /**
    * Panel and connector share this layer so both are placed in the same layer of the layered
    * pane.
    */
   private static final Integer OVERLAY_LAYER = new Integer(3);
   
   private final JComponent target;
   private final JPanel content;
   /**
    * Its border and background follow the panel's through the overridden setBorder and
    * setBackground.
    */
   private final JPanel connector = new ConnectorPanel(null);
   private final boolean openBelow;
   
   /**
    * Read by computePopupBounds: 4 aligns left edges, 2 aligns right edges, and this default of 0
    * centres.
    */
   private int alignment = 0;
   private int verticalGap = DEFAULT_VERTICAL_GAP;
   /**
    * Smallest distance computePopupBounds keeps between the overlay and the left or right edge of
    * the layered pane.
    */
   private int horizontalMargin = 5;
   
   /**
    * Drives show and hide animation; its isRunning and isHiding state decide whether mouse exits,
    * finishAnimation and relayout act.
    */
   private final OverlayDisplayManager displayManager = new OverlayDisplayManager(this, this, null);
   
   private ActionListener actionListener;
   private OverlayContent overlayHandler;
   private ContentChangeListener overlayHandlerListener;
   private ComponentAdapter componentListener;
   private JLayeredPane layeredPane;
   private AbstractButton targetButton;
   private final Traverser traverser;
   
   private Color borderColor = UIManager.getColor("RootPane.unselectedBorderColor");
   private int borderWidth = DEFAULT_BORDER_WIDTH;
   private boolean roundedBorder = false;
   private boolean pendingShow;
   
   private String themeKey = "";
   
   private final DelayedAction showTimer = DelayedAction.create(SHOW_DELAY, new OverlayShowTask(this));
   private final DelayedAction hideTimer = DelayedAction.create(HIDE_DELAY, new OverlayHideTask(this));
   
   /**
    * Each listener is created once and kept, because removeMouseListener and removeFocusListener
    * only remove the same instance that was added.
    */
   private final MouseAdapter windowMouseListener = new WindowMouseHandler(this);
   private final MouseAdapter connectorMouseListener = new ConnectorMouseHandler(this);
   private final FocusListener focusListener = new OverlayFocusHandler(this);
   
   public boolean isOpenBelow() {
      return openBelow;
   }
   
   public boolean isConnectorComponent(Component comp) {
      return connector == comp;
   }
   
   public int getConnectorWidth() {
      return connector.getSize().width;
   }
   
   public int getConnectorX() {
      return connector.getLocation().x;
   }
   
   public int getPanelX() {
      return getLocation().x;
   }
   
   public void setVerticalGap(int gap) {
      verticalGap = gap;
   }
   
   public void setHorizontalMargin(int margin) {
      horizontalMargin = margin;
   }
   
   public void setAlignment(int alignment) {
      this.alignment = alignment;
   }
   
   public OverlayPanel(JPanel content, JComponent target, boolean openBelow) {
      this(content, target, openBelow, null);
   }
   
   public OverlayPanel(JPanel content, JComponent target, boolean openBelow, OverlayContent overlayHandler) {
      this.target = target;
      this.content = content;
      this.openBelow = openBelow;
      setName("OverlayPanel");
      connector.setName("OverlayPanel.connector");
      setLayout(new BorderLayout());
      add(this.content, BorderLayout.CENTER);
      // themeKey is still "" here, so this looks up the plain "MenuItem.background" key.
      setBackground(UIManager.getColor(getThemeKey() + "MenuItem" + ".background"));
      updateBorder();
      // Starting hidden at zero size makes the first toggleOverlay or showOverlay take the show
      // path.
      setVisible(false);
      setSize(0, 0);
      traverser = TraverserFactory.create(new OverlayTraversalHandler(this), this);
      traverser.install();
      // The same listener goes on the target, all its descendants and the connector, so moving the
      // mouse between them reaches one handler.
      addMouseListenerRecursively(this.target, connectorMouseListener);
      connector.addMouseListener(connectorMouseListener);
      attachActionListener();
      setOverlayHandler(overlayHandler);
   }
   
   public void destroy() {
      connector.removeMouseListener(connectorMouseListener);
      removeMouseListenerRecursively(target, connectorMouseListener);
      // Undoes the install done in the constructor; destroy must run before the panel is dropped
      // or the listeners stay on the target.
      traverser.uninstall();
      
      if (actionListener != null) {
         if (targetButton != null) {
            targetButton.removeActionListener(actionListener);
         }
         actionListener = null;
      }
      
      if (overlayHandler != null && overlayHandlerListener != null) {
         overlayHandler.removeContentChangeListener(overlayHandlerListener);
         overlayHandler = null;
         overlayHandlerListener = null;
      }
      
      // Component and focus listeners are only added while shown, so these removals cover a panel
      // destroyed while open.
      removeComponentListener();
      removeFocusListeners();
      detachActionListener();
      
      if (overlayHandler != null && overlayHandlerListener != null) {
         overlayHandler.removeContentChangeListener(overlayHandlerListener);
      }
   }
   
   @Override
   public void setBorder(Border border) {
      super.setBorder(border);
      // JPanel's constructor can set border and background before this class's field initializers
      // run, when connector is still null.
      if (connector != null) {
         connector.setBorder(border);
      }
   }
   
   private void updateBorder() {
      // A new OverlayBorder is built from all three current settings, which is why each border
      // setter calls this.
      setBorder(new OverlayBorder(this, borderWidth, borderColor, roundedBorder));
   }
   
   public void setBorderColor(Color color) {
      borderColor = color;
      updateBorder();
   }
   
   public void setBorderWidth(int width) {
      borderWidth = width;
      updateBorder();
   }
   
   public void setRoundedBorder(boolean rounded) {
      roundedBorder = rounded;
      updateBorder();
   }
   
   /**
    * Swing components are all Containers, so the else branch only reaches plain AWT leaf
    * components.
    */
   private static void addMouseListenerRecursively(Container container, MouseListener listener) {
      container.addMouseListener(listener);
      Component[] children = container.getComponents();
      for (Component child : children) {
         if (child instanceof Container) {
            addMouseListenerRecursively((Container)child, listener);
         } else {
            child.addMouseListener(listener);
         }
      }
   }
   
   private static void removeMouseListenerRecursively(Container container, MouseListener listener) {
      container.removeMouseListener(listener);
      Component[] children = container.getComponents();
      for (Component child : children) {
         if (child instanceof Container) {
            removeMouseListenerRecursively((Container)child, listener);
         } else {
            child.removeMouseListener(listener);
         }
      }
   }
   
   /**
    * Containers always get the listener; only leaf components are filtered by isFocusable.
    */
   private static void addFocusListenerRecursively(Container container, FocusListener listener) {
      container.addFocusListener(listener);
      Component[] children = container.getComponents();
      for (Component child : children) {
         if (child instanceof Container) {
            addFocusListenerRecursively((Container)child, listener);
         } else if (child.isFocusable()) {
            child.addFocusListener(listener);
         }
      }
   }
   
   private static void removeFocusListenerRecursively(Container container, FocusListener listener) {
      container.removeFocusListener(listener);
      Component[] children = container.getComponents();
      for (Component child : children) {
         if (child instanceof Container) {
            removeFocusListenerRecursively((Container)child, listener);
         } else if (child.isFocusable()) {
            child.removeFocusListener(listener);
         }
      }
   }
   
   /**
    * Only an AbstractButton target or a ToolbarButtonHolder's button gets an action listener; any
    * other target has none.
    */
   private void attachActionListener() {
      if (target instanceof AbstractButton) {
         targetButton = (AbstractButton)target;
      } else if (target instanceof ToolbarButtonHolder) {
         targetButton = ((ToolbarButtonHolder)target).getButton();
      }
      if (targetButton == null) {
         return;
      }
      actionListener = new TargetActionHandler(this);
      targetButton.addActionListener(actionListener);
   }
   
   protected void onMouseExit() {
      // A mouse exit during a running show or hide is ignored; otherwise it hides a visible
      // overlay and shows a hidden one.
      if (displayManager.isRunning()) {
         return;
      }
      toggleOverlay();
   }
   
   /**
    * Stops a running animation and snaps to its end state: hideAtOnce finishes a hide at once,
    * showAtOnce finishes a show. Returns true when it acted.
    */
   protected boolean finishAnimation() {
      if (displayManager.isRunning()) {
         displayManager.stop();
         if (displayManager.isHiding()) {
            hideAtOnce();
            return true;
         }
         showAtOnce();
         return true;
      }
      return false;
   }
   
   private void detachActionListener() {
      // Returns quietly when destroy already removed and cleared the listener, so calling it twice
      // is harmless.
      if (actionListener == null || targetButton == null) {
         return;
      }
      targetButton.removeActionListener(actionListener);
      actionListener = null;
   }
   
   private void setOverlayHandler(OverlayContent overlayHandler) {
      // An explicitly passed handler wins; otherwise content serves as its own handler when it
      // implements OverlayContent.
      if (overlayHandler == null) {
         if (content instanceof OverlayContent) {
            overlayHandler = (OverlayContent)content;
         }
      }
      this.overlayHandler = overlayHandler;
      if (this.overlayHandler == null) {
         return;
      }
      overlayHandlerListener = new ContentChangeHandler(this);
      this.overlayHandler.addContentChangeListener(overlayHandlerListener);
   }
   
   private Rectangle computePopupBounds() {
      // Uses this panel's root pane, so the result stays empty until attachToLayeredPane has added
      // the panel.
      JRootPane rootPane = SwingUtilities.getRootPane(this);
      if (rootPane == null) {
         return EMPTY_BOUNDS;
      }
      JLayeredPane layeredPane = rootPane.getLayeredPane();
      // getBounds is relative to the parent, so it is converted from the parent into layered pane
      // coordinates.
      Rectangle targetBounds = SwingUtilities.convertRectangle(target.getParent(), target.getBounds(), layeredPane);
      Dimension prefSize = getPreferredSize();
      Dimension layerSize = layeredPane.getSize();
      int x;
      // 4 lines the overlay up with the target's left edge, 2 with its right edge; anything else centres it
      if (alignment == 4) {
         x = targetBounds.x;
      } else if (alignment == 2) {
         x = targetBounds.x + targetBounds.width - prefSize.width;
      } else {
         // Example: target at x 100 and width 40 with a preferred width of 200 gives 100 + (40 -
         // 200) / 2 = 20.
         x = targetBounds.x + (targetBounds.width - prefSize.width) / 2;
      }
      // Only one edge is corrected: with margin 5, right alignment at -60 becomes 5; an overlay
      // wider than the space between the margins can still cross the left margin through the
      // second branch.
      if (x < horizontalMargin) {
         x = horizontalMargin;
      } else if (x + prefSize.width > layerSize.width - horizontalMargin) {
         x = layerSize.width - horizontalMargin - prefSize.width;
      }
      int y;
      if (openBelow) {
         // Example below: target y 50, height 20 and gap 10 put the overlay top at 80.
         y = targetBounds.y + targetBounds.height + verticalGap;
      } else {
         // Above the target, the overlay's bottom edge sits verticalGap above the target's top.
         y = targetBounds.y - verticalGap - prefSize.height;
      }
      return new Rectangle(x, y, prefSize.width, prefSize.height);
   }
   
   private Rectangle computeConnectorBounds() {
      // Example below: target y 50, height 20 and gap 10 give a connector from 70 to 80, meeting
      // the overlay placed at 80; above, it runs from 40 to the target top at 50.
      JRootPane rootPane = SwingUtilities.getRootPane(target);
      if (rootPane == null) {
         return EMPTY_BOUNDS;
      }
      JLayeredPane layeredPane = rootPane.getLayeredPane();
      Rectangle targetBounds = SwingUtilities.convertRectangle(target.getParent(), target.getBounds(), layeredPane);
      int y;
      if (openBelow) {
         y = targetBounds.y + targetBounds.height;
      } else {
         y = targetBounds.y - verticalGap;
      }
      return new Rectangle(targetBounds.x, y, targetBounds.width, verticalGap);
   }
   
   private void attachToLayeredPane() {
      JRootPane rootPane = SwingUtilities.getRootPane(target);
      if (rootPane == null) {
         return;
      }
      JLayeredPane newLayeredPane = rootPane.getLayeredPane();
      // The same layered pane means both components are already added; adding again is skipped.
      if (newLayeredPane == layeredPane) {
         return;
      }
      // When the target has moved to another root pane, panel and connector leave the old layered
      // pane before joining the new one.
      if (layeredPane != null) {
         layeredPane.remove(this);
         layeredPane.remove(connector);
      }
      newLayeredPane.add(this, OVERLAY_LAYER);
      newLayeredPane.add(connector, OVERLAY_LAYER);
      layeredPane = newLayeredPane;
   }
   
   /**
    * handler.onShow runs exactly once on either path; without animation, showAtOnce shows at
    * once.
    */
   public void showOverlay() {
      // An open overlay returns here, so onShow is not called a second time.
      if (isVisible()) {
         return;
      }
      // Attaching comes first because computePopupBounds needs the panel's own root pane.
      attachToLayeredPane();
      installWindowMouseListener();
      notifyShow();
      if (shouldAnimate()) {
         displayManager.startShow();
         return;
      }
      showAtOnce();
   }
   
   protected void notifyShow() {
      if (overlayHandler == null) {
         return;
      }
      try {
         overlayHandler.onShow();
      } catch (Exception e) {
         Logger.logException(e);
      }
   }
   
   protected void onOverlayDisplayed() {
      connector.setVisible(true);
      Window window = SwingUtilities.getWindowAncestor(content);
      if (window != null) {
         // Focus is requested only when the window already has focus.
         if (window.isFocused()) {
            content.requestFocus();
         }
         // validateTree is run while holding the AWT tree lock, as validation requires.
         synchronized (getTreeLock()) {
            validateTree();
         }
         // Installed only when content has a window; installComponentListener skips a second
         // install on later shows.
         installComponentListener();
      }
      installFocusListeners();
   }
   
   public void hideOverlay() {
      if (!isVisible()) {
         return;
      }
      // onHide runs before the animated hide, or before hideAtOnce hides at once.
      removeWindowMouseListener();
      // Exceptions from the handler are logged so that hiding still goes ahead.
      if (overlayHandler != null) {
         try {
            overlayHandler.onHide();
         } catch (Exception e) {
            Logger.logException(e);
         }
      }
      if (shouldAnimate()) {
         displayManager.startHide();
         return;
      }
      hideAtOnce();
   }
   
   protected void showAtOnce() {
      // Reuses the animated path, jumping straight to its end and applying bounds and visibility
      // in one step; only this path calls notifyShown.
      displayManager.startShow();
      displayManager.jumpToEnd();
      displayManager.updateBounds();
      displayManager.updateVisibility();
      OverlayDisplayManager.notifyShown(displayManager);
   }
   
   protected void hideAtOnce() {
      displayManager.startHide();
      displayManager.jumpToEnd();
      displayManager.updateBounds();
      displayManager.updateVisibility();
   }
   
   protected void onOverlayHidden() {
      connector.setVisible(false);
      // The component listener stays on content until destroy; only focus listeners are dropped on
      // each hide.
      removeFocusListeners();
   }
   
   public void toggleOverlay() {
      if (isVisible()) {
         hideOverlay();
         return;
      }
      showOverlay();
   }
   
   private static boolean shouldAnimate() {
      // Animation runs only when enabled in the client configuration and HealthStatus reports
      // good; otherwise show and hide are immediate.
      if (!ClientConfig.isOverlayAnimationEnabled()) {
         return false;
      }
      return HealthStatus.isGood();
   }
   
   private void installFocusListeners() {
      addFocusListenerRecursively(this, focusListener);
   }
   
   private void removeFocusListeners() {
      removeFocusListenerRecursively(this, focusListener);
   }
   
   private void installWindowMouseListener() {
      Window window = SwingUtilities.getWindowAncestor(target);
      if (window == null) {
         return;
      }
      window.addMouseListener(windowMouseListener);
   }
   
   private void removeWindowMouseListener() {
      Window window = SwingUtilities.getWindowAncestor(target);
      if (window == null) {
         return;
      }
      window.removeMouseListener(windowMouseListener);
   }
   
   @Override
   public void setBackground(Color color) {
      super.setBackground(color);
      if (connector != null) {
         connector.setBackground(color);
      }
   }
   
   private void installComponentListener() {
      if (componentListener != null) {
         return;
      }
      componentListener = new ContentResizeHandler(this);
      content.addComponentListener(componentListener);
   }
   
   private void removeComponentListener() {
      if (componentListener == null) {
         return;
      }
      content.removeComponentListener(componentListener);
      componentListener = null;
   }
   
   public String getThemeKey() {
      return themeKey;
   }
   
   public void setThemeKey(String themeKey) {
      // The theme key prefixes both lookups; setBorderColor rebuilds the border with the new
      // color.
      this.themeKey = themeKey;
      setBackground(UIManager.getColor(getThemeKey() + "MenuItem" + ".background"));
      setBorderColor(UIManager.getColor(getThemeKey() + "PopupMenu.borderColor"));
   }
   
   /**
    * Package-level access for helper classes, which cannot call the private bound computations
    * directly.
    */
   static Rectangle accessPopupBounds(OverlayPanel p) {
      return p.computePopupBounds();
   }
   
   static Rectangle accessConnectorBounds(OverlayPanel p) {
      return p.computeConnectorBounds();
   }
   
   static JPanel accessConnector(OverlayPanel p) {
      return p.connector;
   }
   
   // A running show or hide sets the bounds itself.
   static void accessRelayout(OverlayPanel p) {
      if (p.isVisible() && !p.displayManager.isRunning()) {
         p.displayManager.updateBounds();
      }
   }
}
