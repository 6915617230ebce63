/*
 * Drains the owner's paced query queue on each run, or logs a warning and disposes the queue once
 * the owner is terminated.
 */
package com.ib.chart;

import jutils.Logger;

class PacedQueueCleanupTask implements Runnable {

    final ChartDataManager owner;

    PacedQueueCleanupTask(ChartDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (ChartDataManager.isTerminated(owner)) {
            Logger.warning("Paced query queue has been terminated");
            ChartDataManager.getPacedQueue(owner).dispose();
            return;
        }
        ChartDataManager.processPacedQueue(owner);
    }

}
