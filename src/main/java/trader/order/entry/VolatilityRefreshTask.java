package trader.order.entry;

/** Recalculates the legs' volatilities after the volatility was applied. */
class VolatilityRefreshTask implements Runnable {
    final VolatilityPanel owner;

    VolatilityRefreshTask(VolatilityPanel owner) {
        this.owner = owner;
    }

    public void run() {
        VolatilityPanel.accessRecalculateVolatility(this.owner);
    }
}
