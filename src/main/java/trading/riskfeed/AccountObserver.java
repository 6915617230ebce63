/*
 * Passes account changes on to the risk feed manager: summary values on their own, and balances
 * together with the risk portfolio this observer was created with.
 */
package trading.riskfeed;

import jaccount.AccountBalance;
import jaccount.AccountChangeListener;
import jaccount.AccountSummaryValue;

class AccountObserver implements AccountChangeListener {
    private final RiskFeedManager owner;
    private final RiskPortfolio riskPortfolio;

    AccountObserver(RiskFeedManager owner, RiskPortfolio riskPortfolio) {
        this.owner = owner;
        this.riskPortfolio = riskPortfolio;
    }

    public void summaryChanged(AccountSummaryValue value) {
        RiskFeedManager.accessApplyAccountSummary(owner, value);
    }

    public void balanceChanged(AccountBalance balance) {
        RiskFeedManager.accessApplyAccountValue(owner, balance, riskPortfolio);
    }
}
