/*
 * Hedge contract kinds; FIX_VOLATILITY is the one FixVolatilities lists choices for.
 */
package jfix;

public enum HedgeContractType {
    AUTO,
    FIX_VOLATILITY,
    REF_FUTURES
}
