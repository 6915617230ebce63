package stubs;

/** A trade the stand-in generated: its time in milliseconds, price and size. */
public class StubTrade {

	public final long time;
	public final double price;
	public final int size;

	StubTrade(long time, double price, int size) {
		this.time = time;
		this.price = price;
		this.size = size;
	}
}
