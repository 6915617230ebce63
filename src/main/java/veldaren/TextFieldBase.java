package veldaren;

import javax.swing.JTextField;

public class TextFieldBase extends JTextField {
   
   public TextFieldBase() {
   }
   
   public TextFieldBase(int columns) {
      super(columns);
   }

   private boolean edited;
   
   // True once the user typed in the field; text the program sets clears it.
   public boolean isEdited() {
      return edited;
   }
   
   @Override
   public void setText(String text) {
      edited = false;
      super.setText(text);
   }
   
   @Override
   protected void processKeyEvent(java.awt.event.KeyEvent e) {
      edited = true;
      super.processKeyEvent(e);
   }
}
