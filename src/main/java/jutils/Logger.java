package jutils;

import java.awt.Window;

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

	public static void info(String message) {
		log("INFO " + message);
	}

	public static void warning(String message) {
		log("WARNING " + message);
	}
}
