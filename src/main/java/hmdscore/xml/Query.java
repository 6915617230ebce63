/*
 * Each query takes the next id from a static counter when it is built, so ids rise 1, 2, 3 across
 * all queries. Every value except the delayed flag is fixed at construction. toString shows the
 * security code, followed by "delayed" when the flag is set.
 */
package hmdscore.xml;

/** A bar query: the last count bars of barSize milliseconds of a security, live or delayed. */
public class Query {

	public static final Query[] EMPTY_ARRAY = new Query[0];

	private static int lastId;

	/**
	 * The counter starts at 0 and is incremented before use, so the first query built gets id 1.
	 */
	private final QueryId id = new QueryId(++lastId);
	private final String securityCode;
	private final long barSize;
	private final int count;
	private final boolean volume;
	private boolean delayed;

	public Query(String securityCode, long barSize, int count, boolean volume) {
		this.securityCode = securityCode;
		this.barSize = barSize;
		this.count = count;
		this.volume = volume;
	}

	public QueryId getId() {
		return id;
	}

	public String getSecurityCode() {
		return securityCode;
	}

	public long getBarSize() {
		return barSize;
	}

	public int getCount() {
		return count;
	}

	public boolean isVolume() {
		return volume;
	}

	public boolean isDelayed() {
		return delayed;
	}

	public void setDelayed(boolean delayed) {
		this.delayed = delayed;
	}

	@Override
	public String toString() {
		return securityCode + (delayed ? " delayed" : "");
	}
}
