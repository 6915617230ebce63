/*
 * Holds the debug areas that chart log lines are tagged with.
 */
package jutils;

public class ChartLogWriter {

	public enum DebugArea {
		CHARTS
	}
}
