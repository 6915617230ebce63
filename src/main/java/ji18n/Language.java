package ji18n;

import java.util.ResourceBundle;

/** The client's strings, from ji18n/language.properties; a missing key reads as itself. */
public class Language {

	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("ji18n.language");

	public static String get(String key) {
		return BUNDLE.containsKey(key) ? BUNDLE.getString(key) : key;
	}
}
