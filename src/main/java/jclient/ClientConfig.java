package jclient;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** Client settings, given as system properties at start and changed on the Display page. */
public class ClientConfig {
   
   // On unless started with -DoverlayAnimation=false.
   public static boolean isOverlayAnimationEnabled() {
      return !"false".equals(System.getProperty("overlayAnimation"));
   }
   
   /** The Display configuration page. */
   static JComponent createDisplayPage() {
      JCheckBox animate = new JCheckBox("Animate overlays", isOverlayAnimationEnabled());
      animate.addActionListener(e -> System.setProperty("overlayAnimation", String.valueOf(animate.isSelected())));
      JPanel page = new JPanel();
      page.add(animate);
      return page;
   }
}
