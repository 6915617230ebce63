/*
 * Keys naming window sections; VOLATILITY is the one constant.
 */
package feature.selector;

public enum SectionKeys implements SectionKey {
    VOLATILITY
}
