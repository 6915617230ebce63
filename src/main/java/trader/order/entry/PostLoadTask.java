package trader.order.entry;

/** After a load: lists the hedge order types for the loaded hedge contract and applies the volatility. */
class PostLoadTask implements Runnable {
    final VolatilityPanel owner;

    PostLoadTask(VolatilityPanel owner) {
        this.owner = owner;
    }

    public void run() {
        VolatilityPanel.accessHedgeContractSelected(this.owner);
        VolatilityPanel.accessApplyVolatility(this.owner, false, false);
    }
}
