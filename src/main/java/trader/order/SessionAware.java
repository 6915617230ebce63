/*
 * Empty marker interface; it declares no methods to implement.
 */
package trader.order;

public interface SessionAware {
}
