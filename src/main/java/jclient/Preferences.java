package jclient;

/**
 * The user's display preferences, given as system properties at start: -DtapeChart=false turns
 * the Time&Sales mini chart off, -DtapeChartHidden=true hides it.
 */
public class Preferences {
	private final TapePreferences tapePreferences = new TapePreferences();

	public boolean isChartEnabled() {
		return !"false".equals(System.getProperty("tapeChart"));
	}

	public TapePreferences getTapePreferences() {
		return tapePreferences;
	}
}
