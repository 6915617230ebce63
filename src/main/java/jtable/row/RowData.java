package jtable.row;

/**
 * The data of a table row.
 */
public interface RowData {
}
