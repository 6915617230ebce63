/*
 * A callback that is told when a client request is refused, with the reason.
 */
package trader.common.data;

public interface ClientRequestCallback {

	void onRejected(String reason);
}
