package veldaren.wintab.window;

import java.util.ArrayList;
import java.util.List;

import trader.common.WindowPlacement;

/**
 * The placements of the frames a manager made, the last one at the end.
 */
public class PlacementHistory {
    private final List<WindowPlacement> placements = new ArrayList<>();

    public boolean hasLast() {
        return !placements.isEmpty();
    }

    public WindowPlacement getLast() {
        return placements.get(placements.size() - 1);
    }

    void add(WindowPlacement placement) {
        placements.remove(placement);
        placements.add(placement);
    }
}
