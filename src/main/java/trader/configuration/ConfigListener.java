/*
 * Receives the changed configuration when ConfigManager fires the key it registered under.
 */
package trader.configuration;

public interface ConfigListener {
    void onUpdate(Configuration settings);
}
