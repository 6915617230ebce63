/*
 * True only for the name light, in any letter case; null gives false.
 */
package veldaren.plaf;

public class ThemeUtils {
	
	public static boolean isLightTheme(String theme) {
		return "light".equalsIgnoreCase(theme);
	}
}
