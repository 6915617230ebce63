/*
 * Rebuilds a contract's risk from its node, and when that succeeds, refreshes every position the
 * manager holds for the contract's conid.
 */
package trading.riskfeed;

import com.ib.jolt.ref.contract.ContractID;

import jclient.ContractNode;

import java.util.Iterator;

// The contract is marked at its current price and its positions refreshed.
class ContractChangeTask implements Runnable {
    private final RiskFeedManager owner;
    private final ContractNode contract;

    ContractChangeTask(RiskFeedManager owner, ContractNode contract) {
        this.owner = owner;
        this.contract = contract;
    }

    public void run() {
        ContractID conid = new ContractID(contract.getConid());
        try {
            RiskEngine.mark(RiskEngine.getInstance().createContractRisk(contract), contract);
        } catch (ContractLoadException e) {
            RiskEngine.getInstance().reportError(conid, e.getMessage(), owner.getPortfolioName());
            return;
        }
        Iterator it = owner.getPositionsFor(conid).iterator();
        while (it.hasNext()) {
            PositionUpdateTask.refresh(owner, ((RiskPosition) it.next()).getPositionKey());
        }
    }
}
