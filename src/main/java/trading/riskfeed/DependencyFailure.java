package trading.riskfeed;

// Reported; the position is still resolved, since a failed underlying does not hold it back.
class DependencyFailure implements Runnable {
    private final RiskFeedManager owner;
    private final RiskPosition position;
    private final String reason;

    DependencyFailure(RiskFeedManager owner, RiskPosition position, String reason) {
        this.owner = owner;
        this.position = position;
        this.reason = reason;
    }

    public void run() {
        RiskEngine.getInstance().reportError(position.getConid(), reason, owner.getPortfolioName());
        RiskFeedManager.accessResolveDependencies(owner, position);
    }
}
