package veldaren;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Hears every change of the document it is added to. */
public abstract class DependencyListener implements DocumentListener {
   
   public abstract void dependencyChanged();
   
   public void insertUpdate(DocumentEvent e) {
      dependencyChanged();
   }
   
   public void removeUpdate(DocumentEvent e) {
      dependencyChanged();
   }
   
   public void changedUpdate(DocumentEvent e) {
      dependencyChanged();
   }
}
