/*
 * Provides a window's menu entry and a way to restore that window.
 */
package trader.common.factory;

public interface WindowFactory {
    FactoryEntry getFactory();

    void restoreWindow(boolean guardParam);
}
