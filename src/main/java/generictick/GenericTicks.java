/*
 * Records which listener subscribed to which tick id as two-element lists in a synchronized set,
 * so matching goes by List.equals and a pair subscribed twice is kept once.
 */
package generictick;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GenericTicks {
    public static final int BOND_ANALYTICS = 1;
    public static final int BOND_DATA = 2;

    // {tick id, listener} pairs
    private final Set subscriptions = new HashSet();

    public synchronized boolean isSubscribed(int tick, Object listener) {
        return subscriptions.contains(List.of(Integer.valueOf(tick), listener));
    }

    public synchronized void subscribe(int tick, Object listener) {
        subscriptions.add(List.of(Integer.valueOf(tick), listener));
    }
}
