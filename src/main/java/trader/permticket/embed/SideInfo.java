/*
 * Reports whether a side is chosen, and which side, as a char.
 */
package trader.permticket.embed;

public interface SideInfo {
	boolean isSideDefined();

	char getSide();
}
