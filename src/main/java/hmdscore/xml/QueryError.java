/*
 * A checked error carrying a numeric code; a code of 5 gives the message "Query error 5".
 */
package hmdscore.xml;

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
