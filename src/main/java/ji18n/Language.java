package ji18n;

import java.util.ResourceBundle;

/**
 * The client's language strings, from ji18n/language.properties. A missing key gives the key.
 */
public class Language {
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("ji18n.language");

    public static String getString(String key) {
        return BUNDLE.containsKey(key) ? BUNDLE.getString(key) : key;
    }
}
