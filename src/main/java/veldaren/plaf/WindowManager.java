package veldaren.plaf;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

/**
 * Arranges frames on the desktop. A maximized frame is managed by it.
 */
public class WindowManager {
    private static final WindowManager INSTANCE = new WindowManager();

    public static WindowManager getInstance() {
        return INSTANCE;
    }

    public boolean isManaged(Frame frame) {
        return (frame.getExtendedState() & Frame.MAXIMIZED_BOTH) != 0;
    }

    // Moves the frame back inside the desktop, left and top edges first.
    public void ensureVisible(Frame frame) {
        Rectangle desktop = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        Rectangle r = frame.getBounds();
        r.x = Math.max(desktop.x, Math.min(r.x, desktop.x + desktop.width - r.width));
        r.y = Math.max(desktop.y, Math.min(r.y, desktop.y + desktop.height - r.height));
        frame.setLocation(r.x, r.y);
    }
}
