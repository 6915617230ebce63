package jutils;

/** Writes the charts' debug log, by area. */
public class ChartLogWriter {

	public enum DebugArea {
		CHARTS
	}
}
