package hmdscore.xml;

/** The server's refusal of a query, with its error code. */
public class QueryError extends Exception {

	private final int code;

	public QueryError(int code) {
		super("Query error " + code);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
