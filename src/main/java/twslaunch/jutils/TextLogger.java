/*
 * A sink that receives text one line at a time.
 */
package twslaunch.jutils;

public interface TextLogger {

	void log(String line);
}
