package jcolumn;

import java.util.List;

/** The columns a table shows, in order. */
public class Layout {

	private final List columns;

	public Layout(List columns) {
		this.columns = columns;
	}

	public List getColumns() {
		return columns;
	}
}
