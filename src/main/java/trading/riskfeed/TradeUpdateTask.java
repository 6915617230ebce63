/*
 * Adds an execution from today to the pending state of its position, keyed by the trade's conid
 * and model, then refreshes that position.
 */
package trading.riskfeed;

import java.time.LocalDate;
import java.time.ZoneId;

import ia.TradeNode;

// An execution of today counts towards the daily P&L; earlier ones are in the last close.
class TradeUpdateTask implements Runnable {
    private final RiskFeedManager owner;
    private final TradeNode trade;

    TradeUpdateTask(RiskFeedManager owner, TradeNode trade) {
        this.owner = owner;
        this.trade = trade;
    }

    public void run() {
        PositionKey key = new PositionKey(trade.getConid(), trade.getModel());
        PositionState state = (PositionState) RiskFeedManager.accessPendingStates(owner).get(key);
        // The start of today in the system time zone, in epoch milliseconds; a trade at exactly
        // midnight counts as today.
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        if (state != null && trade.getTime() >= today) {
            state.addTrade(trade);
            PositionUpdateTask.refresh(owner, key);
        }
    }
}
