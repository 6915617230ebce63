package jclient;

import hmdscore.xml.Query;
import hmdscore.xml.QueryError;

/** Switches queries the server refused live data for to delayed data. */
public class DelayedDataManager {

	public void requestDelayed(Query q, QueryError error) {
		q.setDelayed(true);
	}
}
