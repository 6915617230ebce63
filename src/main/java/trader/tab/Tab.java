package trader.tab;

import java.awt.Component;

import twslaunch.trader.common.ContentComponent;

import veldaren.wintab.WintabListener;

/**
 * A tab of a TabFrame.
 */
public interface Tab {
    // The component hosting the tab.
    Component getComponent();

    ContentComponent getContentPanel();

    WintabListener getWindowListener();
}
