package trader.common.data.table;

import java.util.Arrays;

import jclient.OrderData;
import jcomb.ComboDefinition;
import jtable.row.RowInfo;

/**
 * A table row showing an order: its description, legs, limit price and open/close flag.
 */
public class OrderTableRow {

	private final RowInfo info;
	private final OrderData order;
	private Object[] values = new Object[4];

	public OrderTableRow(RowInfo info, OrderData order) {
		this.info = info;
		this.order = order;
	}

	public Object getValue(int column) {
		return values[column];
	}

	/**
	 * Reads the order again and tells the row's table when a shown value changed. With fixPrices
	 * the limit price is set from the legs' current prices; otherwise it keeps its value.
	 */
	public void update(boolean fixPrices) {
		ComboDefinition combo = order.getCombo();
		Object price = values[2];
		if (fixPrices) {
			price = combo == null ? null : Double.valueOf(combo.getPrice());
		}
		Object[] next = {order.getDescription(), combo, price, order.getOpenClose().getValue()};
		if (!Arrays.equals(next, values)) {
			values = next;
			info.rowChanged(this);
		}
	}
}
