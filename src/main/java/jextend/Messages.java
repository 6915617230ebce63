/*
 * Message texts as enum constants; getText returns the text each constant was built with.
 */
package jextend;

public enum Messages {
    HEDGE_ORDER_TYPE_NOT_ALLOWED("This hedge order type is not allowed with continuous update on the average reference price");

    private final String text;

    Messages(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
