/*
 * A window's session: its presentation, config, event sources and saved state.
 * WintabWindow.destroy calls destroy last to end it.
 */
package veldaren.wintab;

import trader.configuration.data.TraderConfig;

/**
 * What a window works on.
 */
public interface WintabSession {
    Presentation getPresentation();

    TraderConfig getConfig();

    TapeEventSource getEventSource();

    TapeEventSource getSelectionProvider();

    WindowState getWindowState();

    void destroy();
}
