package feature.tape;

/**
 * The kinds of TapeEvent. inverted is the code's own flag: it starts false and nothing sets it.
 */
public enum TapeEvent$Type {
    CONTRACT,
    RENDERED_CONTRACT,
    OBSERVING_STATUS,
    MARKET_DATA_PERMISSIONS,
    WINDOW_CONTAINER,
    TIME_ZONE,
    CONFIGURATION_RESIZE,
    CONFIGURATION,
    COLUMN_MODE;

    public static boolean inverted;
}
