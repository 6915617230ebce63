/*
 * Holds one value and notifies its change listeners only when a new value differs by equals, with
 * null allowed on either side.
 */
package trader.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** A selection that tells its listeners when it changes. */
public class SelectionModel<T> {
    private final List<ChangeListener> listeners = new ArrayList<>();
    private T selection;

    public SelectionModel(T selection) {
        this.selection = selection;
    }

    public T getSelection() {
        return this.selection;
    }

    public void setSelection(T selection) {
        // Objects.equals treats two nulls as equal, so setting an equal value, or null over null,
        // notifies nobody.
        if (!Objects.equals(this.selection, selection)) {
            this.selection = selection;
            // Iterating over a copy lets a listener add listeners during notification without a
            // ConcurrentModificationException; listeners added that way wait for the next change.
            for (ChangeListener listener : new ArrayList<>(this.listeners)) {
                listener.stateChanged(new ChangeEvent(this));
            }
        }
    }

    public void addListener(ChangeListener listener) {
        this.listeners.add(listener);
    }
}
