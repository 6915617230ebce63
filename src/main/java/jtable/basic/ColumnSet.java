/*
 * An ordered, resizable list of table columns, adding nothing to ArrayList.
 */
package jtable.basic;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class ColumnSet extends ArrayList<IColumn> {
}
