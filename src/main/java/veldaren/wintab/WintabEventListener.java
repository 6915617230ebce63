package veldaren.wintab;

/**
 * A window's listener to its model's events; registered on a tape, it hears the tape's events.
 */
public interface WintabEventListener extends TapeListener {
    void onEvent(WintabEvent event);

    default void onTapeEvent(WintabEvent event) {
        onEvent(event);
    }
}
