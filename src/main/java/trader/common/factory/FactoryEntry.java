package trader.common.factory;

/**
 * A window's entry in the main frame's menu: its title, and opening the window.
 */
public interface FactoryEntry {
    String getTitle();

    void open();
}
