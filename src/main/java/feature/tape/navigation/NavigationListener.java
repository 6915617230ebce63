/*
 * Callback told of each NavigationEvent a TapeNavigation fires.
 */
package feature.tape.navigation;

public interface NavigationListener {
    void onNavigationEvent(NavigationEvent event);
}
