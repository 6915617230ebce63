/*
 * Registers and unregisters TapeListener callbacks, including WintabEventListener, for tape
 * events.
 */
package veldaren.wintab;

public interface TapeEventSource {
    void addListener(TapeListener listener);

    void removeListener(TapeListener listener);
}
