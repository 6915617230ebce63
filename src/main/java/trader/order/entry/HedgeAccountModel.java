/*
 * Keeps the hedge account as an AccountSpec and reads and writes the clearing values through a
 * HedgeClearingModel. reload takes the account name from the owner's order, applyTo takes it from
 * the owner's hedge account combo and writes it to the given order, and clearFrom blanks it there.
 * Changes are locked whenever the clearing model is disabled.
 */
package trader.order.entry;

import java.util.function.Consumer;
import java.util.function.Supplier;

import jaccount.def.AccountSpec;

import jclient.ClearingValues;
import jclient.Client;
import jclient.Order;

/** The account the hedge clears for, chosen in the section's hedge account combo. */
class HedgeAccountModel implements Supplier<ClearingValues>, Consumer<ClearingValues> {
    final VolatilityPanel owner;
    private final HedgeClearingModel clearing;
    AccountSpec account;

    HedgeAccountModel(VolatilityPanel owner, HedgeClearingModel clearing) {
        this.owner = owner;
        this.clearing = clearing;
    }

    void reload() {
        String name = this.owner.getOrder().getHedgeAccount();
        this.account = name == null ? null : new AccountSpec(name);
    }

    boolean isAvailable() {
        return !Client.instance().getAccounts().isEmpty();
    }

    HedgeClearingModel getSettings() {
        return this.clearing;
    }

    boolean isLocked() {
        return !this.clearing.isEnabled();
    }

    void applyTo(Order order) {
        Object selected = this.owner.hedgeAccountCombo.getSelectedItem();
        // A null selection clears both the cached spec and the order's hedge account, which keeps
        // the two in step.
        this.account = selected == null ? null : new AccountSpec((String) selected);
        order.setHedgeAccount(selected == null ? null : (String) selected);
    }

    void clearFrom(Order order) {
        order.setHedgeAccount(null);
    }

    public ClearingValues get() {
        return this.clearing.getClearing();
    }

    public void accept(ClearingValues values) {
        this.clearing.setClearing(values);
    }
}
