/*
 * Static helpers over Logger: warnings, failures with a FAILURE prefix, and exceptions.
 */
package twslaunch.jutils;

import jutils.Logger;

public class ErrorReporter {

	public static void logWarning(String message) {
		Logger.warning(message);
	}

	public static void logFailure(String message) {
		Logger.log("FAILURE " + message);
	}

	public static void logException(Throwable t) {
		Logger.logException(t);
	}
}
