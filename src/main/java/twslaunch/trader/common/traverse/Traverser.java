/*
 * Behavior installed on a component and later taken off by uninstall.
 */
package twslaunch.trader.common.traverse;

public interface Traverser {
   void install();
   void uninstall();
}
