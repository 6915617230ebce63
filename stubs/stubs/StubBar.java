package stubs;

/** A bar the stand-in built from its trades: start time in milliseconds, prices and volume. */
public class StubBar {

	public final long time;
	public final double open;
	public final double high;
	public final double low;
	public final double close;
	public final long volume;

	StubBar(long time, double open, double high, double low, double close, long volume) {
		this.time = time;
		this.open = open;
		this.high = high;
		this.low = low;
		this.close = close;
		this.volume = volume;
	}
}
