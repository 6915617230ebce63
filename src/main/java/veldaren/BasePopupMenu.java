/*
 * A JPopupMenu subclass that adds nothing and behaves as the plain popup menu.
 */
package veldaren;

import javax.swing.JPopupMenu;

public class BasePopupMenu extends JPopupMenu {
}
