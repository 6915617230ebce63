package stubs;

/** A quote the stand-in computed: bid, ask and last price at a moment. */
public class StubQuote {

	public final double bid;
	public final double ask;
	public final double last;

	StubQuote(double bid, double ask, double last) {
		this.bid = bid;
		this.ask = ask;
		this.last = last;
	}
}
