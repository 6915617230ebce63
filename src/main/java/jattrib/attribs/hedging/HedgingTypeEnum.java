/*
 * Lists the four hedging kinds an order's attributes can carry.
 */
package jattrib.attribs.hedging;

public enum HedgingTypeEnum {
	FX, DELTA, BETA, PAIR
}
