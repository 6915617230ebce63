package stubs;

/**
 * A contract of the stand-in's data file. Options also carry their underlying, right, strike and
 * expiry (yyyyMMdd).
 */
public class StubContract {

	public final int conid;
	public final String symbol;
	public final String secType;
	public final String exchange;
	public final String currency;
	public final double price;
	public final int multiplier;
	public final int underlyingConid;
	public final String right;
	public final double strike;
	public final String expiry;

	// Fields: CONTRACT conid symbol secType exchange currency price multiplier [underlying right strike expiry]
	StubContract(String[] f) {
		conid = Integer.parseInt(f[1]);
		symbol = f[2];
		secType = f[3];
		exchange = f[4];
		currency = f[5];
		price = Double.parseDouble(f[6]);
		multiplier = Integer.parseInt(f[7]);
		boolean option = f.length > 8;
		underlyingConid = option ? Integer.parseInt(f[8]) : 0;
		right = option ? f[9] : null;
		strike = option ? Double.parseDouble(f[10]) : 0;
		expiry = option ? f[11] : null;
	}
}
