package trading.riskfeed;

// The manager's subscription to bond quotes and generic ticks of the contracts it resolves.
class DependencyListener {
    private final RiskFeedManager owner;

    DependencyListener(RiskFeedManager owner, Object unused) {
        this.owner = owner;
    }
}
