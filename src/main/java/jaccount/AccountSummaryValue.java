/*
 * One value of an account summary: a key, its value as text, its currency and the account id, all
 * fixed at construction.
 */
package jaccount;

public class AccountSummaryValue {
    private final String key;
    /**
     * Held as a String, so a reader needing a number has to parse it.
     */
    private final String value;
    private final String currency;
    private final String accountId;

    public AccountSummaryValue(String key, String value, String currency, String accountId) {
        this.key = key;
        this.value = value;
        this.currency = currency;
        this.accountId = accountId;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAccountId() {
        return accountId;
    }
}
