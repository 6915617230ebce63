/*
 * Marker interface with no methods, so implementers add nothing.
 */
package trader.order;

public interface SubmitOptions {
}
