/*
 * Cancel task that tells whether it applies to a security order key.
 */
package optionmodel.order;

public interface TradeCancelTask {

    boolean matches(SecurityOrderKey key);
}
