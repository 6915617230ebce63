package jclient;

import hmdscore.xml.Query;
import hmdscore.xml.QueryError;

import jutils.Logger;

/** Switches queries the server refused live data for to delayed data. */
public class DelayedDataManager {

	public void requestDelayed(Query q, QueryError error) {
		Logger.log("Delayed data for " + q.getSecurityCode() + " after " + error.getMessage());
		q.setDelayed(true);
	}
}
