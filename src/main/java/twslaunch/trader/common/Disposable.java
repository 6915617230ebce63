/*
 * The same single destroy method as Destroyable, declared as a separate type.
 */
package twslaunch.trader.common;

public interface Disposable {
    void destroy();
}
