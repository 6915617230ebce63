package jtable.basic;

/**
 * A column of a table.
 */
public interface IColumn {
}
