package feature.tape.navigation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import feature.tape.query.TapeRow;

import jhmds.data.TimeRange;

/**
 * The rows a tape shows, newest first, and the time range they were taken from (NONE while the
 * tape follows the latest trades).
 */
public class TapeNavigation {
    private final List<NavigationListener> listeners = new CopyOnWriteArrayList<>();
    private TimeRange range = TimeRange.NONE;
    private List<TapeRow> rows = new ArrayList<>();

    public void addListener(NavigationListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NavigationListener listener) {
        listeners.remove(listener);
    }

    public TimeRange getRange() {
        return range;
    }

    public List<TapeRow> getRows() {
        return rows;
    }

    // RANGE fires only when the range changed, before DATA.
    void setRows(TimeRange range, List<TapeRow> rows) {
        boolean moved = !range.equals(this.range);
        this.range = range;
        this.rows = rows;
        if (moved) {
            fire(NavigationEvent.Type.RANGE);
        }
        fire(NavigationEvent.Type.DATA);
    }

    void fire(NavigationEvent.Type type) {
        NavigationEvent event = new NavigationEvent(this, type);
        for (NavigationListener listener : listeners) {
            listener.onNavigationEvent(event);
        }
    }
}
