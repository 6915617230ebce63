package trading.riskfeed;

// A fill moves the position's quantity at once; the position record that follows sets it again.
class FillTask implements Runnable {
    private final RiskFeedManager owner;
    private final int filled;
    private final PositionKey key;

    FillTask(RiskFeedManager owner, int filled, PositionKey key) {
        this.owner = owner;
        this.filled = filled;
        this.key = key;
    }

    public void run() {
        PositionState state = (PositionState) RiskFeedManager.accessPendingStates(owner).get(key);
        if (state != null) {
            state.addQuantity(filled);
            PositionUpdateTask.refresh(owner, key);
        }
    }
}
