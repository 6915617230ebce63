/*
 * Tracks the mouse over the given component and stores the cell under it as the model's highlight
 * row and column, repainting only when that cell changes; leaving the component sets both to -1.
 */
package trader.option.combo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Follows the mouse over the combo table so the model can highlight the cell under it.
class PositionException extends MouseAdapter {
	PositionException(OptionComboTableModel model, OrderUpdateTask cell) {
		this.model = model;
		this.cell = cell;
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		// The column is turned into a model index, so the highlight stays on the same data column
		// even if the view's columns are reordered.
		highlight(this.cell.rowAtPoint(e.getPoint()),
				this.cell.convertColumnIndexToModel(this.cell.columnAtPoint(e.getPoint())));
	}

	@Override
	public void mouseExited(MouseEvent e) {
		highlight(-1, -1);
	}

	private void highlight(int row, int column) {
		if (row != OptionComboTableModel.getHighlightRow(this.model)
				|| column != OptionComboTableModel.getHighlightColumn(this.model)) {
			OptionComboTableModel.setHighlightRow(this.model, row);
			OptionComboTableModel.setHighlightColumn(this.model, column);
			this.cell.repaint();
		}
	}

	final OptionComboTableModel model;
	final OrderUpdateTask cell;
}
