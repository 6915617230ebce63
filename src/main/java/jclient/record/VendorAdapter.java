/*
 * Receives bars as an untyped list through its one method.
 */
package jclient.record;

import java.util.List;

public interface VendorAdapter {

	void onBars(List bars);
}
