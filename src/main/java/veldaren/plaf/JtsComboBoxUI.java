/*
 * Uses Metal's combo box look with no changes.
 */
package veldaren.plaf;

import javax.swing.plaf.metal.MetalComboBoxUI;

public class JtsComboBoxUI extends MetalComboBoxUI {
}
