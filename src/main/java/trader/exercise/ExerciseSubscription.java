package trader.exercise;

import javax.swing.Timer;

/**
 * Keeps the exercise window's positions and in-the-money values current: while active it
 * refreshes them every 5 seconds.
 */
class ExerciseSubscription {
    private final Timer timer;

    ExerciseSubscription(ExerciseWindow owner) {
        this.timer = new Timer(5000, event -> owner.refresh());
    }

    void setActive(boolean active) {
        if (active) {
            this.timer.start();
        } else {
            this.timer.stop();
        }
    }
}
