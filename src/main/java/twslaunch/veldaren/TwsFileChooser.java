/*
 * A JFileChooser subclass that adds nothing and behaves as the plain chooser.
 */
package twslaunch.veldaren;

import javax.swing.JFileChooser;

public class TwsFileChooser extends JFileChooser {
}
