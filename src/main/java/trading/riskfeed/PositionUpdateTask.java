/*
 * Takes one position record into the manager's pending state, then builds the contract's risk. It
 * creates and registers a position only when none is resolved yet and the quantity is nonzero, and
 * then refreshes it. The refresh step is shared with the trade tasks, which call it after changing
 * a state's trades. Contract load failures are reported to the engine instead of being thrown.
 */
package trading.riskfeed;

import java.util.Map;

import com.ib.jolt.ref.contract.ContractID;

import ia.TradeNode;
import ia.dependency.DependencyNode;

import jclient.ContractNode;

/**
 * A position record: the state takes its values, and the position is refreshed, or made (and its
 * dependencies registered) when there is none yet and something is held.
 */
class PositionUpdateTask implements Runnable {
    private final RiskFeedManager owner;
    private final PositionKey key;
    private final ContractNode contract;
    private final TradeNode trade;

    PositionUpdateTask(RiskFeedManager owner, PositionKey key, ContractNode contract, TradeNode trade) {
        this.owner = owner;
        this.key = key;
        this.contract = contract;
        this.trade = trade;
    }

    public void run() {
        Map states = RiskFeedManager.accessPendingStates(owner);
        PositionState state = (PositionState) states.get(key);
        // A record can arrive before any order made a state; one is made here so its values are
        // kept.
        if (state == null) {
            state = new PositionState();
            states.put(key, state);
        }
        // The contract's multiplier lets the state turn cost per contract into an average price
        // per unit.
        state.update(trade, contract.getMultiplier());
        try {
            // Done before the existence check, so a missing underlying is reported even for a
            // position that already exists.
            ContractRisk contractRisk = RiskEngine.getInstance().createContractRisk(contract);
            if (RiskFeedManager.accessResolvedPositions(owner).get(key) == null) {
                // A flat record with no position yet creates nothing; only the state keeps its
                // values.
                if (state.getQuantity() == 0) {
                    return;
                }
                RiskPosition position = RiskFeedManager.accessCreatePosition(owner, key, contractRisk);
                // The manager may decline to create the position; nothing is registered or
                // refreshed then.
                if (position == null) {
                    return;
                }
                RiskFeedManager.accessRegisterDependency(owner, position);
            }
            refresh(owner, key);
        } catch (ContractLoadException | MissingPositionStateException e) {
            // The error goes under the key's conid and the portfolio name; the task itself ends
            // normally.
            RiskEngine.getInstance().reportError(new ContractID(key.conid()), e.getMessage(), owner.getPortfolioName());
        }
    }

    /**
     * Refreshes the key's position, if there is one. A resolved position is then persisted; a
     * closed one leaves the manager with its dependency.
     */
    static void refresh(RiskFeedManager owner, PositionKey key) {
        PositionSet positions = RiskFeedManager.accessResolvedPositions(owner);
        RiskPosition position = positions.get(key);
        if (position == null) {
            return;
        }
        RiskFeedManager.accessRefreshPosition(owner, position);
        PositionSet ready = RiskFeedManager.accessReadyPositions(owner);
        // A close marked on the pending state takes the position out of both sets, the unresolved
        // flags and the dependency map.
        if (((PositionState) RiskFeedManager.accessPendingStates(owner).get(key)).isClosed()) {
            positions.remove(key);
            ready.remove(key);
            RiskFeedManager.accessUnresolvedFlags(owner).remove(position);
            DependencyNode node = (DependencyNode) RiskFeedManager.accessDependencyMap(owner).remove(position);
            // Released only when a dependency was registered for this position.
            if (node != null) {
                node.release();
            }
        } else if (ready.get(key) != null) {
            // Only ready positions are persisted; a resolved but not ready one is just refreshed.
            RiskFeedManager.accessPersistPosition(owner, position);
        }
    }
}
