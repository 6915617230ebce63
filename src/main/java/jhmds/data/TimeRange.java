package jhmds.data;

/**
 * A time range in milliseconds, start inclusive and end exclusive. NONE stands for no range.
 */
public record TimeRange(long start, long end) {
    public static final TimeRange NONE = new TimeRange(0, 0);

    public static boolean isNone(TimeRange range) {
        return range == null || range.equals(NONE);
    }

    public boolean contains(long time) {
        return time >= start && time < end;
    }
}
