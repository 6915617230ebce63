/*
 * A factory for the TabFrame that a tape window is shown in.
 */
package veldaren.wintab.window;

import trader.tab.TabFrame;

public interface FrameProvider {
    TabFrame createTapeFrame();
}
