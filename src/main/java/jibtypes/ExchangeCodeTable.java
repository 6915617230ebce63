package jibtypes;

/** Exchange codes by id: the id is the code's position in ExchangeCode. */
public enum ExchangeCodeTable {
    INSTANCE;

    public ExchangeCode get(int id) {
        return id >= 0 && id < ExchangeCode.values().length ? ExchangeCode.values()[id] : null;
    }

    /** The id of the exchange's code, 0 when it has none. */
    public int idOf(String exchange) {
        for (ExchangeCode code : ExchangeCode.values()) {
            if (code.name().equals(exchange)) {
                return code.ordinal();
            }
        }
        return 0;
    }
}
