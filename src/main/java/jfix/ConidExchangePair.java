/*
 * A contract id paired with an exchange; NONE pairs id 0 with an empty exchange.
 */
package jfix;

public record ConidExchangePair(int conid, String exchange) {

	public static final ConidExchangePair NONE = new ConidExchangePair(0, "");
}
