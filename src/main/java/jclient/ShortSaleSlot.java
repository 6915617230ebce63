/*
 * Account, location and exemption are fixed at construction; source, reference and flags are
 * mutable and start as null, null and 0.
 */
package jclient;

/** Where a short sale borrows its shares: the account, the location, and whether it is exempt. */
public class ShortSaleSlot {

	private final TradingClient account;
	private final String location;
	private final boolean exempt;
	private String source;
	private String reference;
	private int flags;

	public ShortSaleSlot(TradingClient account, String location, boolean exempt) {
		this.account = account;
		this.location = location;
		this.exempt = exempt;
	}

	/**
	 * The copy keeps only the three constructor values; source, reference and flags go back to
	 * null, null and 0.
	 */
	public ShortSaleSlot copy() {
		return new ShortSaleSlot(account, location, exempt);
	}

	public String getLocation() {
		return location;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	@Override
	public String toString() {
		// For example, account U1 at location NY, exempt, reads "U1 at NY (exempt)"; an empty
		// location adds nothing.
		return account.getAccountId() + (location.isEmpty() ? "" : " at " + location) + (exempt ? " (exempt)" : "");
	}
}
