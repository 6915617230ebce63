/*
 * Puts one window's parts behind the WintabSession interface, so the window framework reaches them
 * through a single object. Several getters return the same object under different roles: the
 * presentation serves as both controls and presentation, and the tape as both event source and
 * selection provider. Of all the methods, only destroy changes anything.
 */
package feature.tape;

import feature.tape.navigation.FilterNavigation;

import jhmds.settings.TimeSalesConfig;

import veldaren.wintab.Presentation;
import veldaren.wintab.TapeEventSource;
import veldaren.wintab.WindowState;
import veldaren.wintab.WintabSession;

import trader.configuration.data.TraderConfig;

/**
 * What one Time&Sales window works on: its tape, the tape's navigation and the presentation's
 * controls.
 */
public class TapeSession implements WintabSession {
    private final TimeSalesPresentation presentation;
    private final TimeSalesTape tape;
    private final FilterNavigation navigation;
    private final TimeSalesConfig columnSettings;
    /**
     * Each session creates its own TraderConfig, so no two windows share one.
     */
    private final TraderConfig config = new TraderConfig();
    private final WindowState windowState = new WindowState(true);

    TapeSession(TimeSalesPresentation presentation, TimeSalesTape tape, FilterNavigation navigation, TimeSalesConfig columnSettings) {
        this.presentation = presentation;
        this.tape = tape;
        this.navigation = navigation;
        this.columnSettings = columnSettings;
    }

    public TimeSalesTape getTape() {
        return tape;
    }

    public FilterNavigation getNavigation() {
        return navigation;
    }

    public TimeSalesPresentation getControls() {
        return presentation;
    }

    public TimeSalesConfig getColumnSettings() {
        return columnSettings;
    }

    public Presentation getPresentation() {
        return presentation;
    }

    public TraderConfig getConfig() {
        return config;
    }

    public TapeEventSource getEventSource() {
        return tape;
    }

    // The window group follows the contracts the tape shows.
    public TapeEventSource getSelectionProvider() {
        return tape;
    }

    public WindowState getWindowState() {
        return windowState;
    }

    public void destroy() {
        // The navigator's timer is stopped before the tape goes, so no five-second refresh runs
        // against a destroyed tape.
        presentation.getNavigator().stop();
        tape.destroy();
    }
}
