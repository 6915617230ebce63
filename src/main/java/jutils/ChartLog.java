/*
 * Writes one log line of level, area, source and the items' array text.
 */
package jutils;

import java.util.Arrays;
import java.util.logging.Level;

public class ChartLog {

	public static void log(ChartLogWriter.DebugArea area, Level level, Object source, Object[] items) {
		Logger.log(level + " " + area + " " + source + " " + Arrays.toString(items));
	}
}
