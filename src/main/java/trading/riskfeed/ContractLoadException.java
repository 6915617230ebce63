/*
 * A checked, message-only exception; ContractChangeTask catches it and reports its message.
 */
package trading.riskfeed;

public class ContractLoadException extends Exception {
    public ContractLoadException(String message) {
        super(message);
    }
}
