/*
 * Backs LayoutTableModel's rows; ArrayList already supplies RowStore's size and get.
 */
package jtable.basic;

import java.util.ArrayList;

public class RowList extends ArrayList implements RowStore {
}
