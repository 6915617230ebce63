package veldaren.wintab;

/**
 * Whether a window is new or restored from saved content.
 */
public class WindowState {
    private final boolean initial;

    public WindowState(boolean initial) {
        this.initial = initial;
    }

    public boolean isInitial() {
        return initial;
    }
}
