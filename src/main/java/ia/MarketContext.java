package ia;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ia.dependency.DependencyRegistry;

public class MarketContext {
    private static final MarketContext INSTANCE = new MarketContext();
    // Underlying prices by Integer conid, put there once their dependency node is ready.
    private final Map underlyingCache = new ConcurrentHashMap();
    private final DependencyRegistry dependencyRegistry = new DependencyRegistry();

    public static MarketContext getInstance() {
        return INSTANCE;
    }

    public Map getUnderlyingCache() {
        return underlyingCache;
    }

    public DependencyRegistry getDependencyRegistry() {
        return dependencyRegistry;
    }
}
