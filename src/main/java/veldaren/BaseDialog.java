package veldaren;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * The client's dialog base. getDialogSupport().init() gives the dialog the client's common setup.
 */
public class BaseDialog extends JDialog {
   
   private final DialogSupport dialogSupport = new DialogSupport();
   
   public BaseDialog(Frame owner, boolean modal) {
      super(owner, modal);
   }
   
   public BaseDialog(Dialog owner, boolean modal) {
      super(owner, modal);
   }
   
   public DialogSupport getDialogSupport() {
      return dialogSupport;
   }
   
   public class DialogSupport {
      
      // Closing from the title bar disposes the dialog.
      public void init() {
         setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      }
   }
}
