/*
 * A callback for each WintabEvent that a TapeEventSource delivers to its listeners.
 */
package veldaren.wintab;

public interface TapeListener {
    void onTapeEvent(WintabEvent event);
}
