/*
 * Keeps a refresh timer cycling: each run reschedules the owner's timer with 300000, or stops it
 * once the owner is terminated.
 */
package com.ib.chart;

class ChartRefreshTask implements Runnable {

    final ChartDataManager owner;

    ChartRefreshTask(ChartDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (ChartDataManager.isTerminated(owner)) {
            ChartDataManager.getRefreshTimer(owner).stop();
            return;
        }
        ChartDataManager.getRefreshTimer(owner).schedule(300000);
    }

}
