package veldaren;

/** What the short-sale dialog shows of the order's pricing; the last price in cents. */
public interface PricingInfo {

    int getOrderId();

    boolean isHalted();

    int getLastPrice();

    boolean isReady();
}
