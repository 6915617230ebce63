package twslaunch.jutils;

/** Writes lines of text to a log. */
public interface TextLogger {

	void log(String line);
}
