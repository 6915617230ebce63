/*
 * Contract for objects that are torn down by one destroy call.
 */
package twslaunch.trader.common;

public interface Destroyable {
   void destroy();
}
