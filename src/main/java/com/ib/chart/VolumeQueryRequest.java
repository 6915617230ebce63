/*
 * A chart query request for volume data whose errors go to a handler given at construction instead
 * of the base error handler.
 */
package com.ib.chart;

import hmdscore.xml.Query;
import hmdscore.xml.QueryError;
import hmdscore.xml.QueryId;

import jclient.record.VendorAdapter;

import jutils.Logger;

class VolumeQueryRequest extends ChartQueryRequest {
	final QueryErrorHandler handler;
	final ChartDataManager owner;

	VolumeQueryRequest(ChartDataManager owner, Object requestOwner, String securityCode, int index, ChartRequestManager manager,
			VendorAdapter vendorAdapter, QueryErrorHandler handler) {
		// requestOwner becomes the base owner and manager the request manager. The ChartDataManager
		// owner is kept for resubmission.
		super(requestOwner, securityCode, index, manager, vendorAdapter);
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onQueryError(QueryId queryID, QueryError error) {
		Query q = findQuery(queryID);
		if (q == null) {
			handler.onQueryFailed(this, error, error.getCode());
			return;
		}
		if (!q.isDelayed()) {
	        Logger.info("Requesting delayed volume data for "+q);
	        ChartDataManager.getFeedManager().getDelayedDataManager().requestDelayed(q, error);
	        // Unlike the base class, the query is resubmitted through ChartDataManager with the
	        // kept owner rather than re-sent on this request's session, and no delayed-data notice
	        // goes to the handler.
	        ChartDataManager.resubmitQuery(owner, null, q);
			return;
		}
		handler.onQueryFailed(this, error, error.getCode());
	}
}
