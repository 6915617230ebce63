package jtable.row;

/** The table a row belongs to, told when the row's shown values change. */
public interface RowInfo {
	void rowChanged(Object row);
}
