package com.ib.chart;

import hmdscore.xml.Query;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Queries waiting to be sent again, with their requests. Once disposed it holds nothing. */
class PacedQueue {

    final Map<Query, BaseChartRequest> waiting = new LinkedHashMap<>();
    private boolean disposed;

    void add(BaseChartRequest request, Query q) {
        if (!disposed) {
            waiting.put(q, request);
        }
    }

    void process() {
        Map<Query, BaseChartRequest> due = new LinkedHashMap<>(waiting);
        waiting.clear();
        due.forEach((q, request) -> request.submitQueries(List.of(q)));
    }

    void dispose() {
        disposed = true;
        waiting.clear();
    }
}
