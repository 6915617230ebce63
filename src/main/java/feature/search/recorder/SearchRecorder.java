package feature.search.recorder;

import java.awt.Rectangle;

/**
 * Keeps the last recorded search entry: the target found and its screen bounds. Null clears it.
 */
public class SearchRecorder {
    private static Object target;
    private static Rectangle bounds;

    public static synchronized void record(Object found, Rectangle area) {
        target = found;
        bounds = area;
    }
}
