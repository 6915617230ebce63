/*
 * A checked exception built from a message alone.
 */
package trader.common;

public class TraderException extends Exception {

    public TraderException(String message) {
        super(message);
    }
}
