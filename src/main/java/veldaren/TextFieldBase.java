package veldaren;

import javax.swing.JTextField;

public class TextFieldBase extends JTextField {
   
   public TextFieldBase() {
   }
   
   public TextFieldBase(int columns) {
      super(columns);
   }
}
