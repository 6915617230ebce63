/*
 * Restores every chart of a window in order, logging each one, then tells the callback that
 * restoring finished.
 */
package com.ib.chart;

import com.ib.chart.gui.ChartView;

import java.util.List;
import java.util.logging.Level;

import belvalio.chart.ContractLoadException;

import jutils.ChartLog;
import jutils.ChartLogWriter;

class ChartRestoreTask implements Runnable {

    final RestoreCallback listener;
    final ChartWindow window;

    ChartRestoreTask(ChartWindow window, RestoreCallback listener) {
        this.window = window;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A ContractLoadException from any chart ends the loop, leaving later charts unrestored,
        // and onRestoreFailed is called instead of onRestored; other exceptions are not caught
        // here.
        try {
            for (ChartView chart : (List<ChartView>) window.getCharts()) {
                ChartLog.log(ChartLogWriter.DebugArea.CHARTS, Level.INFO, window, new Object[]{"restore", chart.getDescription()});
                chart.restore();
            }
            listener.onRestored();
        } catch (ContractLoadException ex) {
            ChartLog.log(ChartLogWriter.DebugArea.CHARTS, Level.WARNING, this, new Object[]{"failed to restore chart", window.getCharts()});
            listener.onRestoreFailed(ex);
        }
    }

}
