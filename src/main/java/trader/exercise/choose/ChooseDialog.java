/*
 * A modal dialog with one label naming the execution item and, when known, the position's symbol
 * and size.
 */
package trader.exercise.choose;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;

import jexec.ExecutionItem;

import trader.exercise.data.ExercisePosition;

/**
 * Shows an execution item with the position it concerns.
 */
public class ChooseDialog extends JDialog {
    public ChooseDialog(Frame owner, ExecutionItem item, ExercisePosition position, boolean flagEnabled) {
        super(owner, "Exercise", true);
        // Example: symbol ABC with size 3 appends " ABC 3"; with no position, only the item is
        // shown.
        String text = position == null ? "" : " " + position.getContract().getSymbol() + " " + position.getPositionSize();
        add(new JLabel(item + text));
        pack();
    }
}
