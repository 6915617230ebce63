package veldaren;

import javax.swing.JComboBox;

/** A combo box of any items, shown as their text. */
public class ItemComboBox extends JComboBox {
}
