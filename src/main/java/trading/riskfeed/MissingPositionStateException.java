/*
 * Checked error naming the contract and the manager's portfolio when a position has no state.
 */
package trading.riskfeed;

import com.ib.jolt.ref.contract.ContractID;

public class MissingPositionStateException extends Exception {
    MissingPositionStateException(RiskFeedManager owner, ContractID conid) {
        super("No position state for " + conid + " in " + owner.getPortfolioName());
    }
}
