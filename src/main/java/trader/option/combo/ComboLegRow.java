/*
 * Order table row for a combo leg. On each update it turns a pending reset on the shared
 * TradeCancelTask into a pending refresh, then runs the base update.
 */
package trader.option.combo;

import jclient.OrderData;

import jtable.row.RowInfo;

import trader.common.data.table.OrderTableRow;

class ComboLegRow extends OrderTableRow {

	ComboLegRow(TradeCancelTask combo, RowInfo info, OrderData source) {
		super(info, source);
		this.combo = combo;
	}

	@Override
	public void update(boolean fixPrices) {
		if (TradeCancelTask.isResetPending(this.combo)) {
			TradeCancelTask.setResetPending(this.combo, false);
			TradeCancelTask.setRefreshPending(this.combo, true);
		}

		super.update(fixPrices);
	}

	final TradeCancelTask combo;
}
