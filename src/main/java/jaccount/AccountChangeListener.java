/*
 * Told of a changed account summary value or a changed cash balance.
 */
package jaccount;

public interface AccountChangeListener {
    void summaryChanged(AccountSummaryValue value);

    void balanceChanged(AccountBalance balance);
}
