/*
 * A marker type with no methods; it only tags the classes that implement it.
 */
package twslaunch.trader.common;

public interface AttachedOrdersModel {
}
