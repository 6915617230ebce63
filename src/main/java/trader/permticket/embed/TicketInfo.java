/*
 * Two flags a ticket reports about its side: one-sided action and locked side.
 */
package trader.permticket.embed;

public interface TicketInfo {
	boolean oneSidedAction();

	boolean isSideLocked();
}
