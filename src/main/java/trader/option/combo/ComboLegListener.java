package trader.option.combo;

import jclient.record.RiskMeasure;

// A leg contract's new price is shown. Only the rows are redrawn: the legs are unchanged and the
// table keeps its selection.
class ComboLegListener implements RiskMeasure {
	ComboLegListener(OptionComboTableModel model) {
		this.model = model;
	}

	public void recordChanged() {
		this.model.fireTableRowsUpdated(0, this.model.getRowCount() - 1);
	}

	final OptionComboTableModel model;
}
