/*
 * Revalidates and then repaints the owner panel, so changed children are laid out again.
 */
package trader.order.entry;

class RevalidateTask implements Runnable {
    final VolatilityPanel owner;

    RevalidateTask(VolatilityPanel owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.revalidate();
        this.owner.repaint();
    }
}
