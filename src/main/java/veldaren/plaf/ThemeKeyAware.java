package veldaren.plaf;

/** A component whose UIManager keys carry a theme key prefix. */
public interface ThemeKeyAware {
   String getThemeKey();
   void setThemeKey(String themeKey);
}
