/*
 * A checked exception whose message is the text given to its constructor.
 */
package jextend;

public class PositionException extends Exception {
    public PositionException(String message) {
        super(message);
    }
}
