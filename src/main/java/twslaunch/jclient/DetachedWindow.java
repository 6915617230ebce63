package twslaunch.jclient;

/**
 * A window detached from the component that owns it.
 */
public interface DetachedWindow {
    Object getOwnerComponent();
}
