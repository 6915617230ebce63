/*
 * Marks the error handler that a chart data manager gives its requests; it adds no methods.
 */
package com.ib.chart;

public interface ChartRequestManager extends QueryErrorHandler {
}
