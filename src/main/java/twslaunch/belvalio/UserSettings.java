package twslaunch.belvalio;

/**
 * The user's settings. The theme is taken from the "theme" system property, dark when unset.
 */
public class UserSettings {
	
	private final String theme;
	
	private UserSettings(String theme) {
		this.theme = theme;
	}
	
	public static UserSettings current() {
		return new UserSettings(System.getProperty("theme", "dark"));
	}
	
	public static String getTheme(UserSettings settings) {
		return settings.theme;
	}
}
