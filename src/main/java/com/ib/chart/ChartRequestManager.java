package com.ib.chart;

/** Owns chart requests and handles their query errors. */
public interface ChartRequestManager extends QueryErrorHandler {
}
