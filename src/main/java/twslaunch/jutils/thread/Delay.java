package twslaunch.jutils.thread;

public class Delay {

	// Runs the task once on the event thread, millis milliseconds from now.
	public static void runLater(int millis, Runnable task) {
		DelayedAction.create(millis, task).start();
	}
}
