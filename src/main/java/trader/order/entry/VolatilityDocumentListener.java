/*
 * Turns every edit of the volatility field's document into an action event for the given listener,
 * but only while the owner panel's events are enabled.
 */
package trader.order.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Tells the listener of each edit of the volatility, except while the section loads. */
class VolatilityDocumentListener implements DocumentListener {
    final VolatilityPanel owner;
    final ActionListener listener;

    VolatilityDocumentListener(VolatilityPanel owner, ActionListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    /**
     * Inserts, removals and attribute changes all end here; each event has the volatility field as
     * its source and "volatility" as its command.
     */
    private void changed() {
        if (VolatilityPanel.accessEventsEnabled(this.owner)) {
            this.listener.actionPerformed(new ActionEvent(this.owner.getVolatilityField(), ActionEvent.ACTION_PERFORMED, "volatility"));
        }
    }

    public void insertUpdate(DocumentEvent e) {
        changed();
    }

    public void removeUpdate(DocumentEvent e) {
        changed();
    }

    public void changedUpdate(DocumentEvent e) {
        changed();
    }
}
