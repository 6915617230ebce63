package veldaren;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class InfoIcons {
   
   // A small label whose tool tip carries the help.
   public static JLabel createInfoLabel() {
      JLabel label = new JLabel(UIManager.getIcon("OptionPane.informationIcon"));
      label.setText(label.getIcon() == null ? "?" : null);
      return label;
   }
}
