/*
 * Builds traversers that give a Swing component its own Tab cycle and an Escape action. Uninstall
 * undoes each step of install, so the two should be called in pairs.
 */
package twslaunch.trader.common.traverse;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class TraverserFactory {
   
   /**
    * Action map key linking the Escape binding to its action; the same key removes both.
    */
   private static final String LEAVE = "traverser.leave";
   
   /**
    * Tab keeps cycling inside the component; Escape pressed anywhere inside it is handed to the
    * handler, which leaves it.
    */
   public static Traverser create(final ActionListener handler, final JComponent component) {
      return new Traverser() {
         public void install() {
            // As a focus cycle root, the component makes Tab and Shift-Tab wrap around inside it
            // instead of moving out.
            component.setFocusCycleRoot(true);
            component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), LEAVE);
            component.getActionMap().put(LEAVE, new AbstractAction() {
               public void actionPerformed(ActionEvent e) {
                  handler.actionPerformed(e);
               }
            });
         }
         
         public void uninstall() {
            component.setFocusCycleRoot(false);
            // Removes only this component's own Escape binding; one inherited from a parent input
            // map stays.
            component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
            component.getActionMap().remove(LEAVE);
         }
      };
   }
}
