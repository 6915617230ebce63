package trading.riskfeed;

import ia.TradeNode;

// An order for the contract: its position gets a pending state for the fills and trades to come.
class OrderUpdateTask implements Runnable {
    private final RiskFeedManager owner;
    private final PositionKey key;

    // The order's details are not needed here.
    OrderUpdateTask(RiskFeedManager owner, PositionKey key, TradeNode trade) {
        this.owner = owner;
        this.key = key;
    }

    public void run() {
        RiskFeedManager.accessPendingStates(owner).putIfAbsent(key, new PositionState());
    }
}
