package jhmds.settings;

/**
 * A column a Time&Sales tape can show: its header and width in pixels.
 */
public enum ColumnDescription {
    TIME("Time", 80),
    PRICE("Price", 80),
    SIZE("Size", 60),
    EXCHANGE("Exch", 70);

    private final String header;
    private final int width;

    ColumnDescription(String header, int width) {
        this.header = header;
        this.width = width;
    }

    public String header() {
        return header;
    }

    public int width() {
        return width;
    }
}
