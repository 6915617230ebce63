/*
 * Holds an account's summary map and three balance lists, each created once and handed out by
 * reference, so callers fill and clear them in place.
 */
package trader.cm;

// The server sends no away or in-transit balances.
public class PortfolioModel {
    /**
     * AccountModel overwrites entries here and replaces ibValues' contents after each fill.
     */
    private final AccountSummaryModel summary = new AccountSummaryModel();
    private final AccountValueList ibValues = new AccountValueList();
    private final AccountValueList awayValues = new AccountValueList();
    private final AccountValueList pendingValues = new AccountValueList();

    public AccountSummaryModel getSummary() {
        return summary;
    }

    public AccountValueList getIbValues() {
        return ibValues;
    }

    public AccountValueList getAwayValues() {
        return awayValues;
    }

    public AccountValueList getPendingValues() {
        return pendingValues;
    }
}
