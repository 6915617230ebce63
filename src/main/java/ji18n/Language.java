package ji18n;

import java.util.ResourceBundle;

/** The client's texts, from language.properties beside this class. */
public class Language {

	private static final ResourceBundle TEXTS = ResourceBundle.getBundle("ji18n.language");

	public static String getString(String key) {
		return TEXTS.getString(key);
	}
}
