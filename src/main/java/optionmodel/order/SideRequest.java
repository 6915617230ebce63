/*
 * Enumerates the side requests; HEDGE is its only constant.
 */
package optionmodel.order;

public enum SideRequest {
    HEDGE
}
