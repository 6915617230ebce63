/*
 * An enum with no constants, so null is its only value.
 */
package com.ib.chart.timesales;

public enum HistoryBatchType {
}
