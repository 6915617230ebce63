package com.ib.chart;

import javax.swing.Timer;

/** A one-shot timer; schedule restarts it for a delay. */
class RefreshTimer extends Timer {

    RefreshTimer(Runnable action) {
        super(0, e -> action.run());
        setRepeats(false);
    }

    void schedule(int delay) {
        setInitialDelay(delay);
        restart();
    }
}
