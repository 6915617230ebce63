/*
 * Time&Sales display modes; LATEST_ROWS is the only one.
 */
package com.ib.chart.timesales;

public enum TimeSalesDisplayMode {
    LATEST_ROWS
}
