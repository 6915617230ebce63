package ia.dependency;

import com.ib.jolt.ref.contract.ContractID;

import ia.MarketContext;

import jclient.ClientContext;
import jclient.ContractNode;

/**
 * An underlying's market data: ready once its price is in the underlying cache, failed when the
 * server does not know the contract.
 */
class UnderlyingNode extends DependencyNode {
    private final ContractID conid;

    UnderlyingNode(ContractID conid) {
        this.conid = conid;
    }

    public String getName() {
        return "underlying " + conid;
    }

    protected void start() {
        ContractNode contract = ClientContext.instance().getContractRegistry().getContract(conid.getConid());
        if (contract == null) {
            setStatus(DependencyStatus.FAILED, "unknown contract " + conid);
            return;
        }
        MarketContext.getInstance().getUnderlyingCache().put(Integer.valueOf(conid.getConid()), Double.valueOf(contract.getPrice()));
        setStatus(DependencyStatus.READY, null);
    }
}
