package twslaunch.trader.common;

import java.awt.Font;

/**
 * The content panel of a window tab.
 */
public interface ContentComponent {
    void setTapeFont(Font font);

    void destroy();
}
