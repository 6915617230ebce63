/*
 * A dependency node for one position. Once started, it listens on the registry node of the
 * position's ultimate underlying and takes that node's outcome as its own status: ready with no
 * reason, or failed with the reason it was given.
 */
package trading.riskfeed;

import ia.MarketContext;
import ia.dependency.DependencyListenerApi;
import ia.dependency.DependencyNode;
import ia.dependency.DependencyOwner;
import ia.dependency.DependencyStatus;

// A position's dependency: ready or failed as its ultimate underlying's node is.
class DependencyRisk extends DependencyNode implements DependencyListenerApi {
    private final RiskPosition position;

    DependencyRisk(RiskPosition position) {
        this.position = position;
    }

    RiskPosition getPosition() {
        return position;
    }

    public String getName() {
        return position.getSymbol();
    }

    protected void start() {
        ContractRisk ultimate = position.getContractRisk().getGenericUltimateUnderlyingRisk();
        // Positions that share an ultimate underlying listen on the same registry node, looked up
        // by that contract's conid.
        MarketContext.getInstance().getDependencyRegistry().getNode(ultimate.getContractParameter().getConid()).addListener(this);
    }

    public void onDependencyReady(DependencyOwner owner) {
        setStatus(DependencyStatus.READY, null);
    }

    public void onDependencyFailed(DependencyOwner owner, String reason) {
        setStatus(DependencyStatus.FAILED, reason);
    }
}
