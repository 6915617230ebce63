/*
 * Receives a request's query failures and delayed-data notices; ChartDataManager logs both.
 */
package com.ib.chart;

import hmdscore.xml.QueryError;
import hmdscore.xml.QueryId;

public interface QueryErrorHandler {

    void onQueryFailed(BaseChartRequest request, QueryError error, int code);

    void onDelayedDataRequested(BaseChartRequest request, QueryId id, QueryError error);
}
