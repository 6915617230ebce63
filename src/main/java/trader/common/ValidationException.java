package trader.common;

import java.awt.Component;

/** Input a check refused, with the component that holds it. */
public class ValidationException extends Exception {
    private final Component component;

    public ValidationException(String message, Component component) {
        super(message);
        this.component = component;
    }

    public Component getComponent() {
        return this.component;
    }
}
