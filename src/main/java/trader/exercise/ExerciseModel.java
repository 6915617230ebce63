/*
 * Table model over an ExerciseDataModel's positions. Each cell is read fresh from the data model,
 * and the model's observer callback fires a full table change.
 */
package trader.exercise;

import javax.swing.table.AbstractTableModel;

import trader.exercise.data.ExerciseDataModel;
import trader.exercise.data.ExercisePosition;

/**
 * The exercise window's table: one row per exercisable position, redrawn whenever the data are
 * refreshed.
 */
public class ExerciseModel extends AbstractTableModel {
    private static final String[] COLUMNS = {"Contract", "Position", "In the money"};
    private final ExerciseDataModel data;

    ExerciseModel(ExerciseDataModel data) {
        this.data = data;
        // The observer runs on whichever thread calls refresh; it redraws the whole table because
        // rows can appear or vanish.
        data.addObserver((observable, arg) -> fireTableDataChanged());
    }

    public int getRowCount() {
        return this.data.getPositions().size();
    }

    public int getColumnCount() {
        return COLUMNS.length;
    }

    public String getColumnName(int column) {
        return COLUMNS[column];
    }

    public Object getValueAt(int row, int column) {
        ExercisePosition position = this.data.getPositions().get(row);
        Double value = position.getInTheMoneyValue();
        // Column 0 is the symbol and column 1 the size; any other column shows the in-the-money
        // value with two decimals, or is empty when unknown. For example, 3.456 shows as 3.46.
        return column == 0 ? position.getContract().getSymbol()
                : column == 1 ? (Object) position.getPositionSize()
                : value == null ? "" : String.format("%.2f", value);
    }
}
