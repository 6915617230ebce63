/*
 * Adapter that passes every navigation event, whatever its type, to its owning TapePanel through
 * TapePanel.accessOnNavigationEvent.
 */
package feature.tape;

import feature.tape.navigation.NavigationEvent;
import feature.tape.navigation.NavigationListener;

class TapePanelNavigationListener implements NavigationListener {
    final TapePanel owner;

    TapePanelNavigationListener(TapePanel owner) {
        this.owner = owner;
    }

    public void onNavigationEvent(NavigationEvent event) {
        TapePanel.accessOnNavigationEvent(owner, event);
    }
}
