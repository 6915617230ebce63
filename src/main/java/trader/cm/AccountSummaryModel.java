/*
 * A concurrent map of account summary values by key.
 */
package trader.cm;

import java.util.concurrent.ConcurrentHashMap;

import jaccount.AccountSummaryValue;

public class AccountSummaryModel extends ConcurrentHashMap<String, AccountSummaryValue> {
}
