package veldaren.wintab;

/**
 * Hears a window's frame being activated, deactivated and closed.
 */
public interface WintabListener {
    void activated(boolean active);

    void closed();
}
