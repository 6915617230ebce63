package jfix;

import jsecdef.SecurityDefinition;

public enum SecType {
    STOCK("STK", "Stock"),
    OPTION("OPT", "Option"),
    FUTURE("FUT", "Future"),
    CASH("CASH", "Forex"),
    COMBO("BAG", "Combo"),
    BASKET("BSK", "Basket"),
    MIXED("MIX", "Mixed");

    private final String code;
    private final String text;

    SecType(String code, String text) {
        this.code = code;
        this.text = text;
    }

    /** The type of a server code such as "STK"; null when unknown. */
    public static SecType of(String code) {
        for (SecType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }

    public boolean isOption() {
        return this == OPTION;
    }

    // Long: the type's name, after the local symbol for options. Short: its code.
    public String describe(SecurityDefinition security, boolean longForm) {
        String name = longForm ? this.text : this.code;
        return this == OPTION ? security.getLocalSymbol() + " " + name : name;
    }
}
