package jhotkey.selection;

/**
 * Where a selection or a dragged contract comes from.
 */
public enum Context {
    TIME_AND_SALES,
    UNKNOWN;

    public boolean isTimeAndSales() {
        return this == TIME_AND_SALES;
    }
}
