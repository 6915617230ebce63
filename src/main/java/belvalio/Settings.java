/*
 * Reads the user's home directory from the JVM's user.home system property.
 */
package belvalio;

public class Settings {

   public static String getHomeDirectory() {
      return System.getProperty("user.home");
   }
}
