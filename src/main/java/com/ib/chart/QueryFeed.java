package com.ib.chart;

import hmdscore.xml.CancelQuery;
import hmdscore.xml.Query;
import hmdscore.xml.QueryId;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/** The queries a request has sent and not cancelled; a query sent again is kept once. */
class QueryFeed extends LinkedHashSet<Query> {

    List<CancelQuery> createCancelQueries() {
        List<CancelQuery> cancels = new ArrayList<>();
        for (Query q : this) {
            cancels.add(new CancelQuery(q.getId()));
        }
        return cancels;
    }

    Query find(QueryId id) {
        for (Query q : this) {
            if (q.getId().equals(id)) {
                return q;
            }
        }
        return null;
    }
}
