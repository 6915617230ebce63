package jtoolbar;

import javax.swing.AbstractButton;

/** A toolbar component wrapping a button. */
public interface ToolbarButtonHolder {
   AbstractButton getButton();
}
