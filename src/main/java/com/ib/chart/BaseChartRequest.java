/*
 * Tracks one chart request's started flag and the queries it has sent, and leaves submitting and
 * error handling to subclasses. A subclass calls markStarted when it starts, and cancelQueries
 * reports whether there was anything to cancel and resets the flag. Errors are routed to the
 * manager that created the request.
 */
package com.ib.chart;

import hmdscore.QueryResult;
import hmdscore.xml.Query;
import hmdscore.xml.QueryError;
import hmdscore.xml.QueryId;

import java.util.List;

import jutils.Logger;

/** A chart's request for the data of one security; errors go to its manager. */
public abstract class BaseChartRequest {

    /**
     * Used only to label the request in toString and in the log lines.
     */
    private final Object owner;
    private final String securityCode;
    private final int index;
    private final ChartRequestManager manager;
    private final QueryFeed feed = new QueryFeed();
    private boolean started;

    protected BaseChartRequest(Object owner, String securityCode, int index, ChartRequestManager manager) {
        this.owner = owner;
        this.securityCode = securityCode;
        this.index = index;
        this.manager = manager;
    }

    public abstract void submitQueries(List queryList);

    protected abstract void startRequests();

    public abstract void onQueryError(QueryId queryID, QueryError error);

    /** NOT_STARTED when the request was never started. */
    public QueryResult cancelQueries() {
        // Only the first cancel after a start reports CANCELLED; any later call returns
        // NOT_STARTED until markStarted runs again.
        QueryResult result = started ? QueryResult.CANCELLED : QueryResult.NOT_STARTED;
        started = false;
        return result;
    }

    protected void markStarted() {
        started = true;
    }

    QueryFeed getChartDataFeed() {
        return feed;
    }

    public Query findQuery(QueryId id) {
        // A linear search of the sent queries that returns null when no query has the id;
        // ChartDataManager.resubmitQuery relies on this to find the request that sent a query.
        return feed.find(id);
    }

    protected QueryErrorHandler getErrorHandler() {
        // The manager serves as the error handler, since ChartRequestManager extends
        // QueryErrorHandler.
        return manager;
    }

    protected void onQueriesSubmitted(List queries) {
        Logger.info(this + " submitted " + queries);
    }

    protected void onQueriesCancelled(List cancels) {
        Logger.info(this + " cancelled " + cancels.size() + " queries");
    }

    @Override
    public String toString() {
        return owner + " " + securityCode + "#" + index;
    }
}
