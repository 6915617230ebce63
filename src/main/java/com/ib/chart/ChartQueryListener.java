/*
 * Passes a query session's events on: bars go to the vendor adapter, and errors go to the owning
 * request's onQueryError, where the request subclass handles them.
 */
package com.ib.chart;

import hmdscore.QuerySession;
import hmdscore.xml.QueryError;
import hmdscore.xml.QueryId;

import java.util.List;

import jclient.record.VendorAdapter;

class ChartQueryListener implements QuerySession.Listener {

    final ChartQueryRequest owner;
    final VendorAdapter vendorAdapter;

    ChartQueryListener(ChartQueryRequest owner, VendorAdapter vendorAdapter) {
        this.owner = owner;
        this.vendorAdapter = vendorAdapter;
    }

    @Override
    public void onBars(QueryId id, List bars) {
        // The query id is not passed on, so the adapter receives the bars alone.
        vendorAdapter.onBars(bars);
    }

    @Override
    public void onError(QueryId id, QueryError error) {
        owner.onQueryError(id, error);
    }
}
