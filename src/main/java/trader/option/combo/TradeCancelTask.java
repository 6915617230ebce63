package trader.option.combo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JTable;

import jclient.OrderData;
import jcolumn.Column;
import jcolumn.Layout;
import jtable.basic.LayoutTableModel;
import jtable.basic.RowList;
import jtable.row.RowInfo;

/**
 * The combo order's row: what the legs build, its limit price and open/close flag. A change of the
 * order is a pending reset; the next refresh fixes the price and leaves a pending refresh, which
 * asks for a repaint.
 */
class TradeCancelTask extends JTable implements Observer, RowInfo {
	private static final String[] NAMES = {"Description", "Legs", "Lmt Price", "Open/Close"};
	private static final int[] IDS = {3218, 3219, 3220, 3221};

	private final OptionComboTableModel legs;
	private final OrderData order;
	private final ComboLegRow row;
	private boolean resetPending = true;
	private boolean refreshPending;

	TradeCancelTask(OptionComboTableModel legs, OrderData order) {
		this.legs = legs;
		this.order = order;
		this.row = new ComboLegRow(this, this, order);
		List columns = new ArrayList();
		for (int i = 0; i < NAMES.length; i++) {
			final int index = i;
			columns.add(new Column(NAMES[i], IDS[i]) {
				@Override
				public Object getValue(Object row) {
					return ((ComboLegRow) row).getValue(index);
				}
			});
		}
		Layout layout = new Layout(columns);
		LayoutTableModel model = new LayoutTableModel(layout);
		((RowList) model.getRowData()).add(this.row);
		setAutoCreateColumnsFromModel(false);
		setModel(model);
		setColumnModel(new ComboColumnModelBuilder(this).buildColumnModel(this, layout, null));
		order.subscribe(this);
	}

	OrderData getOrder() {
		return this.order;
	}

	// The legs take their market prices, then the order row is read again.
	void refresh() {
		for (Iterator iter = this.legs.getRows().iterator(); iter.hasNext();) {
			((ComboLeg) iter.next()).refresh();
		}
		this.row.update(this.resetPending);
	}

	// The legs changed outside the table (the underlying quantity): they are shown and built again.
	void update() {
		this.legs.notifyChanged(true);
	}

	public void update(Observable o, Object arg) {
		this.resetPending = true;
	}

	public void rowChanged(Object row) {
		this.refreshPending = true;
	}

	static boolean isResetPending(TradeCancelTask combo) {
		return combo.resetPending;
	}

	static void setResetPending(TradeCancelTask combo, boolean value) {
		combo.resetPending = value;
	}

	static boolean isRefreshPending(TradeCancelTask combo) {
		return combo.refreshPending;
	}

	static void setRefreshPending(TradeCancelTask combo, boolean value) {
		combo.refreshPending = value;
	}
}
