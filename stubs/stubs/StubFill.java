package stubs;

/** A fill of the stand-in: side BUY or SELL, time in milliseconds; busted once the server cancels it. */
public class StubFill {

	public final String execId;
	public final String account;
	public final int conid;
	public final String side;
	public final int quantity;
	public final double price;
	public final long time;
	public volatile boolean busted;

	StubFill(String execId, String account, int conid, String side, int quantity, double price, long time) {
		this.execId = execId;
		this.account = account;
		this.conid = conid;
		this.side = side;
		this.quantity = quantity;
		this.price = price;
		this.time = time;
	}

	/** The quantity, negative when sold. */
	public int signedQuantity() {
		return side.equals("BUY") ? quantity : -quantity;
	}
}
