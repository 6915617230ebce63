package ji18n;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/** The client's display strings, from language.properties; a missing key shows as itself. */
public class Language {
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("ji18n.language");

	public static String get(String key) {
		return BUNDLE.containsKey(key) ? BUNDLE.getString(key) : key;
	}

	public static String getString(String key) {
		return get(key);
	}

	// {0}, {1}... in the text take the arguments.
	public static String get(String key, String[] args) {
		return MessageFormat.format(get(key), (Object[]) args);
	}
}
