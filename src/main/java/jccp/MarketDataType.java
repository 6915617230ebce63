/*
 * Enumerates market data kinds, with TOP as its single constant.
 */
package jccp;

public enum MarketDataType {
    TOP
}
