/*
 * The two sides an order can take: buy or sell.
 */
package jfix;

public enum Side {
	BUY, SELL
}
