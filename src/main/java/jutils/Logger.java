package jutils;

import java.awt.Window;
import java.util.Objects;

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

	public static void warning(String message) {
		log("WARNING " + message);
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static boolean isEqual(Object a, Object b) {
		return Objects.equals(a, b);
	}

	public static void invokeLater(Runnable task) {
		SwingUtilities.invokeLater(task);
	}
}
