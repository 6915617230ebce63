package jclient.record;

import java.util.List;

/** Takes the bars a data vendor answered with. */
public interface VendorAdapter {

	void onBars(List bars);
}
