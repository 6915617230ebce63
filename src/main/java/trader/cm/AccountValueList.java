/*
 * A copy-on-write list of balances; each iteration walks a snapshot.
 */
package trader.cm;

import java.util.concurrent.CopyOnWriteArrayList;

import jaccount.AccountBalance;

public class AccountValueList extends CopyOnWriteArrayList<AccountBalance> {
}
