/*
 * The kinds of tick: last, bid, ask and midpoint.
 */
package hmdscore.settings;

public enum TickKind {
	LAST, BID, ASK, MIDPOINT
}
