/*
 * Shows a tape panel's chart, then revalidates the panel so its layout takes the chart in.
 */
package feature.tape;

class ChartVisibilityTask implements Runnable {
    final TapePanel owner;

    ChartVisibilityTask(TapePanel owner) {
        this.owner = owner;
    }

    public void run() {
        TapePanel.accessChart(owner).setVisible(true);
        owner.revalidate();
    }
}
