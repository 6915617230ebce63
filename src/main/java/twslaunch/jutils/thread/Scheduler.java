package twslaunch.jutils.thread;

import javax.swing.Timer;

public class Scheduler {

    // Runs the task once on the event thread after delay milliseconds.
    public static void runLater(int delay, Runnable task) {
        Timer timer = new Timer(delay, e -> task.run());
        timer.setRepeats(false);
        timer.start();
    }
}
