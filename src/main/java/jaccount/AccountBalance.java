package jaccount;

import jaccount.def.AccountSpec;

/**
 * An account's cash in one currency, with its rate to the base currency (NaN when none). The row
 * of currency "BASE" is the total in the base currency. A null account spec means the whole
 * account.
 */
public class AccountBalance {
    private final String currency;
    private final double value;
    private final double exchangeRate;
    private final AccountSpec accountSpec;

    public AccountBalance(String currency, double value, double exchangeRate, AccountSpec accountSpec) {
        this.currency = currency;
        this.value = value;
        this.exchangeRate = exchangeRate;
        this.accountSpec = accountSpec;
    }

    public String getCurrency() {
        return currency;
    }

    public double getValue() {
        return value;
    }

    public boolean hasExchangeRate() {
        return !Double.isNaN(exchangeRate);
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public AccountSpec getAccountSpec() {
        return accountSpec;
    }
}
