/*
 * Turns a comma-separated set of filter codes and a filter text into tape filter settings, wires a
 * new ChartDataFeed and logging listener into the tape navigator, and submits the tape query.
 * Codes pick which tick kinds are shown and which carry sizes; the filter text can add price
 * bounds or a block-size rule. Any exception during setup is logged and swallowed, so the query is
 * then not submitted; onRejected only logs.
 */
package com.ib.chart;

import feature.selector.menu.SelectorDialog;
import feature.tape.navigation.TapeNavigator;
import feature.tape.query.TapeQuery;

import hmdscore.data.TapeFilterActionType;
import hmdscore.settings.TickKind;
import hmdscore.xml.Filter;
import hmdscore.xml.TapeFilterParameters;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import jclient.ApiClient;

import belvalio.chart.TapeFilterState;

import veldaren.plaf.buttons.NavigationDirection;

import trader.common.data.ClientRequestCallback;

import twslaunch.jutils.ErrorReporter;
import twslaunch.jutils.TextLogger;

class TapeFilterRequest implements ClientRequestCallback {

    final String securityCode;
    final int chartIndex;
    final TextLogger logger;
    final SelectorDialog selectorMenu;
    final TapeNavigator tapeNavigator;
    final NavigationDirection navDirection;
    final long startTime;
    final int rowCount;
    final String filterSpec;
    final TapeQuery tapeQuery;
    final String filterCodes;

    TapeFilterRequest(String filterCodes, String securityCode, int chartIndex, TextLogger logger, SelectorDialog selectorMenu,
            TapeNavigator tapeNavigator, NavigationDirection navDirection,
            long startTime, int rowCount, String filterSpec, TapeQuery tapeQuery) {
        this.filterCodes = filterCodes;
        this.securityCode = securityCode;
        this.chartIndex = chartIndex;
        this.logger = logger;
        this.selectorMenu = selectorMenu;
        this.tapeNavigator = tapeNavigator;
        this.navDirection = navDirection;
        this.startTime = startTime;
        this.rowCount = rowCount;
        this.filterSpec = filterSpec;
        this.tapeQuery = tapeQuery;
    }

    public void runQuery(ApiClient ec) {
        try {
            // Codes are split on commas without trimming, so they must match exactly: "L, B"
            // yields " B", which no branch recognises.
            Set<String> fcSet = new HashSet(Arrays.asList(filterCodes.split(",")));
            // V or W marks a volume request; it switches on size for LAST below and is passed to
            // the feed.
            boolean volume = fcSet.contains("V") || fcSet.contains("W");
            ChartDataFeed chartDataFeed = new ChartDataFeed(securityCode, chartIndex, ec, volume, logger, selectorMenu);
            // The listener gets the feed's symbol and line count for its completion log line.
            LoggingTimeSalesListener loggingLT = new LoggingTimeSalesListener(chartDataFeed.getSymbol(), chartDataFeed.getLineCount(), logger, selectorMenu);
            tapeNavigator.setDataFeed(chartDataFeed);
            tapeNavigator.setClient(ec);
            tapeNavigator.setDataSource(chartDataFeed.getDataSource());
            tapeNavigator.setListener(loggingLT);
            // Prepared only after feed, client, data source and listener are set on the navigator.
            TapeQuery.prepare(tapeNavigator, navDirection, startTime, rowCount);
            TapeFilterParameters parameters = new TapeFilterParameters();
            // Both bounds start at Double.MAX_VALUE and are only replaced by bounds the filter
            // text supplies.
            parameters.setLowPrice(Double.MAX_VALUE);
            parameters.setHighPrice(Double.MAX_VALUE);
            Set<TickKind> tickKinds = new HashSet<>();
            // Each chain adds at most one kind. Example: codes "L,BS" give tick kinds LAST and
            // BID, and size kinds BID only; "V" gives tick kind LAST and, through volume, size
            // kind LAST.
            if (fcSet.contains("L")) {
                tickKinds.add(TickKind.LAST);
            } else if (fcSet.contains("LS")) {
                tickKinds.add(TickKind.LAST);
            } else if (fcSet.contains("V")) {
                tickKinds.add(TickKind.LAST);
            } else if (fcSet.contains("W")) {
                tickKinds.add(TickKind.LAST);
            }
            if (fcSet.contains("B")) {
                tickKinds.add(TickKind.BID);
            } else if (fcSet.contains("BS")) {
                tickKinds.add(TickKind.BID);
            }
            if (fcSet.contains("A")) {
                tickKinds.add(TickKind.ASK);
            } else if (fcSet.contains("AS")) {
                tickKinds.add(TickKind.ASK);
            }
            if (fcSet.contains("N")) {
                tickKinds.add(TickKind.MIDPOINT);
            } else if (fcSet.contains("NS")) {
                tickKinds.add(TickKind.MIDPOINT);
            }
            parameters.setTickKinds(tickKinds);
            Set<TickKind> sizeKinds = new HashSet<>();
            // Size kinds are separate from tick kinds: plain B, A or N show ticks without sizes.
            if (fcSet.contains("LS")) {
                sizeKinds.add(TickKind.LAST);
            } else if (volume) {
                sizeKinds.add(TickKind.LAST);
            }
            if (fcSet.contains("BS")) {
                sizeKinds.add(TickKind.BID);
            }
            if (fcSet.contains("AS")) {
                sizeKinds.add(TickKind.ASK);
            }
            if (fcSet.contains("NS")) {
                sizeKinds.add(TickKind.MIDPOINT);
            }
            parameters.setSizeTickKinds(sizeKinds);
            Filter filter = Filter.parse(filterSpec);
            // Stays null when the filter text parses to null or sets neither price nor block
            // limits, so the navigator gets no filter state.
            TapeFilterState tapeFilterState = null;
            if (filter != null && (filter.getLowPrice() != null || filter.getHighPrice() != null)) {
                tapeFilterState = new TapeFilterState();
                tapeFilterState.setAction(TapeFilterActionType.FILTER_BY_PRICE);
                if (filter.getLowPrice() != null) {
                    parameters.setLowPrice(filter.getLowPrice());
                }
                if (filter.getHighPrice() != null) {
                    parameters.setHighPrice(filter.getHighPrice());
                }
            }
            // setAction is called again here, so a block action replaces FILTER_BY_PRICE. Any
            // price bounds stay in parameters.
            if (filter != null && (filter.getOnlyBlocksSize() != null || filter.getExcludeBlocksSize() != null)) {
                if (tapeFilterState == null) {
                    tapeFilterState = new TapeFilterState();
                }
                // When both block sizes are set, exclusion wins for both the action and the block
                // size.
                tapeFilterState.setAction(filter.getExcludeBlocksSize() != null ? TapeFilterActionType.FILTER_EXCLUDE_BLOCKS : TapeFilterActionType.FILTER_ONLY_BLOCKS);
                parameters.setBlockSize(filter.getExcludeBlocksSize() != null ? filter.getExcludeBlocksSize() : filter.getOnlyBlocksSize());
            }
            tapeNavigator.getFilterSettings().setFilterState(tapeFilterState);
            tapeNavigator.getFilterSettings().setFilterParameters(parameters);
            // Submitted last, once state and parameters are on the navigator's filter settings.
            tapeQuery.submit(tapeNavigator);
        } catch (Exception ex) {
            ErrorReporter.logException(ex);
            logger.log("Error with ec:" + ex.getMessage());
        }
    }

    @Override
    public void onRejected(String string) {
        logger.log("Rejected:" + string);
    }
}
