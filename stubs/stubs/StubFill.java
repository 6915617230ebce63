package stubs;

/** A fill of the stand-in's order service. Side '1' buys, '2' sells. */
public class StubFill {

	public final String account;
	public final int conid;
	public final char side;
	public final int quantity;
	public final double price;
	public final long time;

	StubFill(String account, int conid, char side, int quantity, double price, long time) {
		this.account = account;
		this.conid = conid;
		this.side = side;
		this.quantity = quantity;
		this.price = price;
		this.time = time;
	}
}
