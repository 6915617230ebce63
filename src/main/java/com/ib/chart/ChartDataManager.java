package com.ib.chart;

import feature.selector.menu.SelectorDialog;
import feature.tape.navigation.TapeNavigator;
import feature.tape.query.TapeQuery;

import hmdscore.xml.Query;
import hmdscore.xml.QueryError;
import hmdscore.xml.QueryId;

import java.util.ArrayList;
import java.util.List;

import jclient.Client;
import jclient.FeedManager;
import jclient.record.VendorAdapter;

import jutils.Logger;

import twslaunch.jutils.ErrorReporter;
import twslaunch.jutils.TextLogger;
import twslaunch.jutils.thread.DelayedAction;

import veldaren.plaf.buttons.NavigationDirection;

/**
 * Owns a chart window's data requests. Queries sent again wait PACING_DELAY ms in the paced queue;
 * every 5 minutes all are sent again for fresh bars. Terminated, it cancels its requests and rejects
 * tape queries; its timer and queue stop at their next run.
 */
public class ChartDataManager implements ChartRequestManager {

    static final int BAR_COUNT = 60;
    private static final int PACING_DELAY = 2000;

    private final List<BaseChartRequest> requests = new ArrayList<>();
    private final RefreshTimer refreshTimer = new RefreshTimer(this::refresh);
    private final PacedQueue pacedQueue = new PacedQueue();
    private boolean terminated;

    public ChartDataManager() {
        new ChartRefreshTask(this).run();
    }

    static boolean isTerminated(ChartDataManager owner) {
        return owner.terminated;
    }

    static RefreshTimer getRefreshTimer(ChartDataManager owner) {
        return owner.refreshTimer;
    }

    static PacedQueue getPacedQueue(ChartDataManager owner) {
        return owner.pacedQueue;
    }

    static void processPacedQueue(ChartDataManager owner) {
        owner.pacedQueue.process();
    }

    static FeedManager getFeedManager() {
        return FeedManager.getInstance();
    }

    /** A null request stands for the request that sent the query. */
    static void resubmitQuery(ChartDataManager owner, BaseChartRequest request, Query q) {
        for (BaseChartRequest r : owner.requests) {
            if (request == null && r.findQuery(q.getId()) != null) {
                request = r;
            }
        }
        owner.pacedQueue.add(request, q);
        owner.schedulePacedQueue();
    }

    /** Asks for the last BAR_COUNT bars, or volumes, of barSize ms of a security. */
    public void requestBars(Object owner, String securityCode, int index, long barSize, boolean volume, VendorAdapter adapter) {
        ChartQueryRequest request = volume ? new VolumeQueryRequest(this, owner, securityCode, index, this, adapter, this)
                : new ChartQueryRequest(owner, securityCode, index, this, adapter);
        requests.add(request);
        request.startRequests();
        request.submitQueries(List.of(new Query(securityCode, barSize, BAR_COUNT, volume)));
    }

    /** Loads a tape filtered by filter codes ("L,BS") and a filter spec into the text logger. */
    public void requestFilteredTape(String filterCodes, String securityCode, int chartIndex, TextLogger logger, SelectorDialog dialog,
            NavigationDirection direction, long startTime, int rowCount, String filterSpec) {
        TapeFilterRequest request = new TapeFilterRequest(filterCodes, securityCode, chartIndex, logger, dialog, new TapeNavigator(),
                direction, startTime, rowCount, filterSpec, new TapeQuery());
        if (terminated) {
            request.onRejected("chart data terminated");
            return;
        }
        request.runQuery(Client.instance().getApiClient());
    }

    public void terminate() {
        terminated = true;
        for (BaseChartRequest request : requests) {
            request.cancelQueries();
        }
        requests.clear();
    }

    private void refresh() {
        new ChartRefreshTask(this).run();
        if (terminated) {
            return;
        }
        for (BaseChartRequest request : requests) {
            for (Query q : request.getChartDataFeed()) {
                pacedQueue.add(request, q);
            }
        }
        schedulePacedQueue();
    }

    private void schedulePacedQueue() {
        DelayedAction.create(PACING_DELAY, new PacedQueueCleanupTask(this)).start();
    }

    @Override
    public void onQueryFailed(BaseChartRequest request, QueryError error, int code) {
        ErrorReporter.logWarning("Chart query failed: " + request + " " + code);
    }

    @Override
    public void onDelayedDataRequested(BaseChartRequest request, QueryId id, QueryError error) {
        Logger.info("Delayed data requested for " + request);
    }
}
