/*
 * Locked map of risk positions by their position key, kept in insertion order; every method holds
 * the set's lock, and list results are new lists the caller may change.
 */
package trading.riskfeed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ib.jolt.ref.contract.ContractID;

class PositionSet {
    private final Map positions = new LinkedHashMap();

    synchronized void add(RiskPosition position) {
        // A position under an existing key replaces the old one but keeps its place in the order.
        positions.put(position.getPositionKey(), position);
    }

    synchronized RiskPosition get(PositionKey key) {
        return (RiskPosition) positions.get(key);
    }

    synchronized void remove(PositionKey key) {
        positions.remove(key);
    }

    synchronized int size() {
        return positions.size();
    }

    synchronized List getAll() {
        return new ArrayList(positions.values());
    }

    /**
     * Linear scan; one conid can match several positions, one per model.
     */
    synchronized List getByConid(ContractID conid) {
        List found = new ArrayList();
        Iterator it = positions.values().iterator();
        while (it.hasNext()) {
            RiskPosition position = (RiskPosition) it.next();
            if (position.getConid().equals(conid)) {
                found.add(position);
            }
        }
        return found;
    }
}
