package stubs;

/** A bar the stand-in built from its trades: start time in milliseconds, prices and volume. */
public record StubBar(long time, double open, double high, double low, double close, long volume) {
}
