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

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static String join(String[] parts) {
		return String.join(" ", parts);
	}

	// The entered text, or null when cancelled.
	public static String prompt(Component parent, String message, String initial) {
		return JOptionPane.showInputDialog(parent, message, initial);
	}

	public static void showError(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	public static boolean confirm(Component parent, String message) {
		return JOptionPane.showConfirmDialog(parent, message, "Confirm", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	// Nothing suspends the client in this build.
	private static boolean suspended;

	public static boolean isSuspended() {
		return suspended;
	}
}
