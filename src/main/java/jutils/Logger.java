package jutils;

import java.awt.Component;
import java.awt.Window;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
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
		logError(message);
	}

	public static void warn(String message) {
		log("WARN " + message);
	}

	public static void info(String message) {
		log("INFO " + message);
	}

	public static void showMessage(Window parent, String message) {
		JOptionPane.showMessageDialog(parent, message);
	}

	public static boolean confirm(Component parent, String message) {
		return JOptionPane.showConfirmDialog(parent, message, "Confirm", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static void logError(String message) {
		log("ERROR " + message);
	}

	// Logs the error; with trace, also where it was reported from.
	public static void reportError(String message, boolean trace) {
		logError(message);
		if (trace)
			new Throwable(message).printStackTrace();
	}

	// The entered text, or null when cancelled.
	public static String prompt(Component parent, String message, String initial) {
		return JOptionPane.showInputDialog(parent, message, initial);
	}

	public static void showError(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	public static void logFormat(String format, Object[] args) {
		log(String.format(format, args));
	}

	public static String join(String[] items) {
		return String.join(",", items);
	}

	public static boolean safeEquals(Object a, Object b) {
		return Objects.equals(a, b);
	}

	public static void logf(String format, Object[] args) {
		logFormat(format, args);
	}

	public static boolean areEqual(Object a, Object b) {
		return safeEquals(a, b);
	}

	public static boolean hasText(String s) {
		return s != null && !s.trim().isEmpty();
	}

	// Nothing suspends the client in this build.
	private static boolean suspended;

	public static boolean isSuspended() {
		return suspended;
	}

	public static void warning(String message) {
		log("WARNING " + message);
	}

	public static List listOf(Object[] items) {
		return Collections.unmodifiableList(Arrays.asList(items));
	}

	// Runs the task later on the event thread.
	public static void runLater(Runnable task) {
		SwingUtilities.invokeLater(task);
	}

	public static void logError(Throwable t) {
		logException(t);
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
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

	// Finite and not Double.MAX_VALUE, which stands for "no value".
	public static boolean isValid(double value) {
		return !Double.isNaN(value) && !Double.isInfinite(value) && value != Double.MAX_VALUE;
	}

	public static boolean isEqual(Object a, Object b) {
		return safeEquals(a, b);
	}

	public static void invokeLater(Runnable task) {
		runLater(task);
	}
}
