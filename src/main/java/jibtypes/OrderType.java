package jibtypes;

public enum OrderType {
    NONE("None", false),
    MKT("MKT", false),
    LMT("LMT", false),
    // The aux price is the offset from the quote.
    REL("REL", true),
    VOL("VOL", false),
    AUTO_LIMIT("Auto LMT", false),
    HEDGE("Hedge", false),
    NOT_HEDGEABLE("Not hedgeable", false),
    // Pegged to the midpoint: circular with continuous update on the average reference price.
    INVALID_FOR_CONTINUOUS("PEG MID", false);

    private final String text;
    private final boolean auxPrice;

    OrderType(String text, boolean auxPrice) {
        this.text = text;
        this.auxPrice = auxPrice;
    }

    public static boolean usesAuxPrice(OrderType type) {
        return type != null && type.auxPrice;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
