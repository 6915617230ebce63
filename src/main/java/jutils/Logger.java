package jutils;

import java.awt.Window;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.regex.Pattern;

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

	public static void logError(Throwable t) {
		logException(t);
	}

	public static void warn(String message) {
		log("WARN " + message);
	}

	public static void runLater(Runnable task) {
		SwingUtilities.invokeLater(task);
	}

	public static boolean hasText(String s) {
		return s != null && !s.isBlank();
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	public static boolean safeEquals(Object a, Object b) {
		return Objects.equals(a, b);
	}

	// The list's entries trimmed and joined by the separator, without empty ones; fallback when none is left.
	public static String normalize(String list, String separator, String fallback) {
		StringJoiner joined = new StringJoiner(separator);
		for (String entry : nullToEmpty(list).split(Pattern.quote(separator))) {
			if (hasText(entry)) {
				joined.add(entry.trim());
			}
		}
		return joined.length() == 0 ? fallback : joined.toString();
	}
}
