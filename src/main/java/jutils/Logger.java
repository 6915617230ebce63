package jutils;

import java.awt.Window;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * The client's log and small text helpers. Messages go to standard error.
 */
public class Logger {

	public static void log(String message) {
		System.err.println(message);
	}

	public static void logError(String message, Throwable t) {
		log("ERROR " + message + ": " + t);
	}

	public static void logException(Throwable t) {
		log("ERROR " + t);
	}

	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	// Centres the window on the screen.
	public static void positionWindow(Window window) {
		window.setLocationRelativeTo(null);
	}

	public static void error(String message) {
		log("ERROR " + message);
	}

	public static void warn(String message) {
		log("WARN " + message);
	}

	public static List listOf(Object[] items) {
		return Collections.unmodifiableList(Arrays.asList(items));
	}

	// Runs the task later on the event thread.
	public static void runLater(Runnable task) {
		SwingUtilities.invokeLater(task);
	}
}
