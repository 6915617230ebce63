/*
 * Keeps one listener list per configuration key. fire calls each listener of that key in the order
 * they were added; a key with no listeners does nothing.
 */
package trader.configuration;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the listeners of a configuration key when that configuration changed.
 */
public class ConfigManager {
    private final Map<String, List<ConfigListener>> listeners = new ConcurrentHashMap<>();

    public void addListener(String key, ConfigListener listener) {
        // Copy-on-write lists let fire iterate while listeners are added or removed, even from
        // inside a listener's own onUpdate.
        listeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void removeListener(String key, ConfigListener listener) {
        listeners.getOrDefault(key, List.of()).remove(listener);
    }

    public void fire(String key, Configuration settings) {
        for (ConfigListener listener : listeners.getOrDefault(key, List.of())) {
            listener.onUpdate(settings);
        }
    }
}
