package trader.common;

import java.awt.Rectangle;

import javax.swing.JFrame;

import trader.tab.Tab;

/**
 * Where a window goes: its bounds, the frame put there and the tab that frame is for.
 */
public class WindowPlacement {
    private final Rectangle bounds;
    private JFrame frame;
    private Tab tab;

    public WindowPlacement(Rectangle bounds) {
        this.bounds = bounds;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public JFrame getFrame() {
        return frame;
    }

    public void setFrame(JFrame frame) {
        this.frame = frame;
    }

    public Tab getTab() {
        return tab;
    }

    public void setTab(Tab tab) {
        this.tab = tab;
    }
}
