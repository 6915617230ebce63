/*
 * Returns the node stored for a contract id and creates an UnderlyingNode on the first request;
 * because getNode is synchronized, concurrent callers share one node per key.
 */
package ia.dependency;

import java.util.HashMap;
import java.util.Map;

import com.ib.jolt.ref.contract.ContractID;

public class DependencyRegistry {
    private final Map nodes = new HashMap();

    public synchronized DependencyNode getNode(ContractID conid) {
        return (DependencyNode) nodes.computeIfAbsent(conid, id -> new UnderlyingNode((ContractID) id));
    }
}
