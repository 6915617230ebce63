package veldaren;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ListCellRenderer;

public class Renderers {
   
   // Shows each item as its text.
   public static final ListCellRenderer DISPLAY = new DefaultListCellRenderer();
}
