package twslaunch.jutils.thread;

public class Scheduler {

    // Runs the task once on the event thread after delay milliseconds.
    public static void runLater(int delay, Runnable task) {
        DelayedAction.create(delay, task).start();
    }
}
