/*
 * Sends chart data queries through a per-request QuerySession whose listener wraps this request
 * and the vendor adapter, keeping the chart data feed in step with what was sent or cancelled.
 * startRequests registers the session with the shared query dispatcher, and submitQueries and
 * cancelQueries then go through it. On a query error, a known query that is not yet delayed is
 * asked for again as delayed data on the same session. Unknown or already delayed queries are
 * reported as failed to the error handler.
 */
package com.ib.chart;

import hmdscore.QueryResult;
import hmdscore.QuerySession;
import hmdscore.xml.CancelQuery;
import hmdscore.xml.Query;
import hmdscore.xml.QueryError;
import hmdscore.xml.QueryId;

import java.util.List;

import jclient.FeedManager;
import jclient.record.VendorAdapter;

import jfix.ConidExchangePair;

import jutils.Logger;

public class ChartQueryRequest extends BaseChartRequest {

    private final QuerySession queryTracker;
    private final ConidExchangePair conidPair;
    private final Object requestKey;
    /**
     * Shared by every request made through the short constructor, so all such requests carry this
     * same key.
     */
    private final static Object defaultKey = new Object();

    public ConidExchangePair getConidExchangePair() {
        return conidPair;
    }

    public Object getRequestKey() {
        return requestKey;
    }

    private static FeedManager getFeedManager() {
        return FeedManager.getInstance();
    }

    public ChartQueryRequest(Object owner, String securityCode, int index, ChartRequestManager manager, VendorAdapter vendorAdapter) {
        this(owner, securityCode, index, manager, vendorAdapter, ConidExchangePair.NONE, defaultKey);
    }

    public ChartQueryRequest(Object owner, String securityCode, int index, ChartRequestManager manager, VendorAdapter vendorAdapter,
                             ConidExchangePair conidPair, Object requestKey) {
        super(owner, securityCode, index, manager);
        queryTracker = QuerySession.create(new ChartQueryListener(this, vendorAdapter));
        this.conidPair = conidPair;
        this.requestKey = requestKey;
    }

    @Override
    public void submitQueries(List queryList) {
        // Queries are recorded in the feed and the submit hook runs before anything is sent on the
        // session.
        getChartDataFeed().addAll(queryList);
        onQueriesSubmitted(queryList);
        queryTracker.send((Query[]) queryList.toArray(Query.EMPTY_ARRAY));
        queryTracker.flush();
    }

    @Override
    public QueryResult cancelQueries() {
        // Cancel queries are built from the feed before clear() below empties it.
        List cancelQueryList = getChartDataFeed().createCancelQueries();
        onQueriesCancelled(cancelQueryList);
        queryTracker.cancel((CancelQuery[]) cancelQueryList.toArray(CancelQuery.EMPTY_ARRAY));
        getChartDataFeed().clear();
        return super.cancelQueries();
    }

    @Override
    protected void startRequests() {
        getFeedManager().getQueryDispatcher().register(queryTracker);
        markStarted();
    }

    @Override
    public void onQueryError(QueryId queryID, QueryError error) {
		Query q = findQuery(queryID);
		if (q == null) {
			getErrorHandler().onQueryFailed(this, error, error.getCode());
			return;
		}
		// A delayed-data retry is tried only for a query not already flagged delayed; otherwise
		// the error falls through to the failure report.
		if (!q.isDelayed()) {
	        Logger.info("Requesting delayed data for "+q);
	        getFeedManager().getDelayedDataManager().requestDelayed(q, error);
	        getErrorHandler().onDelayedDataRequested(this, queryID, error);
			queryTracker.send(new Query[] { q });
			queryTracker.flush();
			return;
		}
		getErrorHandler().onQueryFailed(this, error, error.getCode());
	}
    
}
