/*
 * Runnable that, when run, asks the owner panel to update its layout.
 */
package trader.order.entry;

class LayoutUpdateTask implements Runnable {
    final VolatilityPanel owner;

    LayoutUpdateTask(VolatilityPanel owner) {
        this.owner = owner;
    }

    public void run() {
        VolatilityPanel.accessUpdateLayout(this.owner);
    }
}
