package jclient;

import feature.selector.FeatureIds;
import jutils.Logger;

/** Records which features the user opens, in the log. */
public class UsageTracker {

	public void record(FeatureIds feature) {
		Logger.info("feature used: " + feature);
	}
}
