/*
 * Listens to a tape's navigation and asks its TapeWindow to refresh through accessRefreshChart,
 * but only for FILTER events.
 */
package feature.tape;

import feature.tape.navigation.NavigationEvent;
import feature.tape.navigation.NavigationListener;

/**
 * A changed filter changes the title's suffix.
 */
class TapeWindowNavigationListener implements NavigationListener {
    final TapeWindow owner;

    TapeWindowNavigationListener(TapeWindow owner) {
        this.owner = owner;
    }

    public void onNavigationEvent(NavigationEvent event) {
        // DATA and RANGE events fire on every row update and are ignored here.
        if (event.getType() == NavigationEvent.Type.FILTER) {
            TapeWindow.accessRefreshChart(owner);
        }
    }
}
