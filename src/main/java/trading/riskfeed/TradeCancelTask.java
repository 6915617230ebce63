/*
 * Removes a busted execution from its position's pending state, then refreshes the position so the
 * daily P&L no longer counts that trade.
 */
package trading.riskfeed;

import ia.TradeNode;

// A cancelled (busted) execution no longer counts towards the daily P&L.
class TradeCancelTask implements Runnable {
    private final RiskFeedManager owner;
    private final PositionKey key;
    private final TradeNode trade;

    TradeCancelTask(RiskFeedManager owner, PositionKey key, TradeNode trade) {
        this.owner = owner;
        this.key = key;
        this.trade = trade;
    }

    public void run() {
        PositionState state = (PositionState) RiskFeedManager.accessPendingStates(owner).get(key);
        // With no state for the key the cancel is ignored; removing an unknown exec id changes
        // nothing.
        if (state != null) {
            state.removeTrade(trade);
            PositionUpdateTask.refresh(owner, key);
        }
    }
}
