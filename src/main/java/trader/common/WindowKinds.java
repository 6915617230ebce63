/*
 * Shared WindowKind constants; each kind's toString returns its display name.
 */
package trader.common;

public class WindowKinds {
    public static final WindowKind TIME_SALES = new WindowKind("Time & Sales");
}
