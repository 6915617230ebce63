package jfix;

import veldaren.ItemComboBox;

/** The fix volatility choices of a FIX_VOLATILITY hedge; a value is the index of its choice. */
public class FixVolatilities {
    private static final String[] CHOICES = {"Underlying", "Option", "Both"};

    public static void populate(ItemComboBox combo) {
        for (String choice : CHOICES) {
            combo.addItem(choice);
        }
    }

    public static boolean isValid(int value) {
        return value >= 0 && value < CHOICES.length;
    }

    public static void select(int value, ItemComboBox combo) {
        combo.setSelectedIndex(value);
    }

    public static int getSelected(ItemComboBox combo) {
        return combo.getSelectedIndex();
    }
}
