/*
 * Describes the feed of one chart line and logs its security code and data source when it is
 * built. The data source is TRADES, or TRADES_VOLUME when volume was asked for.
 */
package com.ib.chart;

import feature.selector.menu.SelectorDialog;

import jclient.ApiClient;

import twslaunch.jutils.TextLogger;

/** The tape feed of one chart line; with volume its data source also reports the history volume. */
public class ChartDataFeed {

    public static final String VOLUME = "TRADES_VOLUME";

    private final String securityCode;
    private final int chartIndex;
    private final boolean volume;

    ChartDataFeed(String securityCode, int chartIndex, ApiClient client, boolean volume, TextLogger logger, SelectorDialog dialog) {
        this.securityCode = securityCode;
        this.chartIndex = chartIndex;
        this.volume = volume;
        logger.log("Feed:" + securityCode + " " + getDataSource());
    }

    public String getSymbol() {
        return securityCode;
    }

    public int getLineCount() {
        // Returns the chart index the feed was built with, not a count of lines.
        return chartIndex;
    }

    public String getDataSource() {
        return volume ? VOLUME : "TRADES";
    }
}
