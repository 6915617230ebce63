package jtable.basic;

/**
 * A read-only table column of a fixed width.
 */
public class NonEditableColumn implements IColumn {
    private final int width;

    public NonEditableColumn(int width) {
        this.width = width;
    }

    public int getColumnWidth() {
        return width;
    }
}
