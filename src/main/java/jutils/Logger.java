package jutils;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JOptionPane;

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

	// Finite and not Double.MAX_VALUE, which stands for "no value".
	public static boolean isValid(double value) {
		return !Double.isNaN(value) && !Double.isInfinite(value) && value != Double.MAX_VALUE;
	}

	public static void error(String message) {
		log("ERROR " + message);
	}
}
