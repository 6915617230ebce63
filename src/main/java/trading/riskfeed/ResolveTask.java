/*
 * Resolves one position through its manager; a contract that fails to load is reported to the
 * engine under the position's conid and portfolio.
 */
package trading.riskfeed;

class ResolveTask implements Runnable {
    private final RiskFeedManager owner;
    private final RiskPosition position;

    ResolveTask(RiskFeedManager owner, RiskPosition position) {
        this.owner = owner;
        this.position = position;
    }

    public void run() {
        try {
            RiskFeedManager.accessResolvePosition(owner, position);
        } catch (ContractLoadException e) {
            RiskEngine.getInstance().reportError(position.getConid(), e.getMessage(), owner.getPortfolioName());
        }
    }
}
