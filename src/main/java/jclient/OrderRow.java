package jclient;

import jcolumn.Columns;

/** An order shown as a row of columns; refresh shows the order's values again. */
public class OrderRow {
	private final Order m_order;
	private final Columns m_columns;
	private final Runnable m_refresh;

	public OrderRow(Order order, Columns columns, Runnable refresh) {
		m_order = order;
		m_columns = columns;
		m_refresh = refresh;
	}

	public Order getOrder() {
		return m_order;
	}

	public Columns getColumns() {
		return m_columns;
	}

	public void refresh() {
		m_refresh.run();
	}
}
