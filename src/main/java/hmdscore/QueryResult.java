/*
 * Two outcomes of a query: cancelled, or not started.
 */
package hmdscore;

public enum QueryResult {
	CANCELLED, NOT_STARTED
}
