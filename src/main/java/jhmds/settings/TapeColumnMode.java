package jhmds.settings;

/**
 * The column sets of a Time&Sales tape. A tape's mode is the first of IDENTITY_SEQUENCE whose
 * identity columns it shows; COMPACT has none, so it is the fallback.
 */
public enum TapeColumnMode {
    COMPACT("Time, price and size", null, ColumnDescription.TIME, ColumnDescription.PRICE, ColumnDescription.SIZE),
    EXTENDED("Time, price, size and exchange", new ColumnDescription[] {ColumnDescription.EXCHANGE},
            ColumnDescription.TIME, ColumnDescription.PRICE, ColumnDescription.SIZE, ColumnDescription.EXCHANGE);

    public static final TapeColumnMode[] IDENTITY_SEQUENCE = {EXTENDED, COMPACT};

    private final String text;
    private final ColumnDescription[] identity;
    private final ColumnDescription[] columns;

    TapeColumnMode(String text, ColumnDescription[] identity, ColumnDescription... columns) {
        this.text = text;
        this.identity = identity;
        this.columns = columns;
    }

    public ColumnDescription[] identityColumns() {
        return identity;
    }

    public ColumnDescription[] columns() {
        return columns;
    }

    @Override
    public String toString() {
        return text;
    }
}
