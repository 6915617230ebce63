/*
 * A request to cancel the query with the given id; EMPTY_ARRAY is one shared empty array.
 */
package hmdscore.xml;

public record CancelQuery(QueryId id) {

	public static final CancelQuery[] EMPTY_ARRAY = new CancelQuery[0];
}
