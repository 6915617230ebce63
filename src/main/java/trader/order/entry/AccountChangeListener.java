/*
 * Forwards each change event to the owning VolatilityPanel's account-changed hook and ignores the
 * event's contents.
 */
package trader.order.entry;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AccountChangeListener implements ChangeListener {
    final VolatilityPanel owner;

    AccountChangeListener(VolatilityPanel owner) {
        this.owner = owner;
    }

    public void stateChanged(ChangeEvent e) {
        VolatilityPanel.accessAccountChanged(this.owner);
    }
}
