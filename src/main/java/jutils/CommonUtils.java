package jutils;

import java.util.Objects;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class CommonUtils {

	public static boolean isNotEmpty(String s) {
		return s != null && !s.isEmpty();
	}

	public static boolean areEqual(Object a, Object b) {
		return Objects.equals(a, b);
	}

	public static void runLater(Runnable task) {
		SwingUtilities.invokeLater(task);
	}

	/** Runs the task once on the event thread after the delay. */
	public static void runAfter(int millis, Runnable task) {
		Timer timer = new Timer(millis, e -> task.run());
		timer.setRepeats(false);
		timer.start();
	}
}
