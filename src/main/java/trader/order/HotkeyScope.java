/*
 * Enum holding the single constant TIME_SALES, and no other state.
 */
package trader.order;

public enum HotkeyScope {
    TIME_SALES
}
