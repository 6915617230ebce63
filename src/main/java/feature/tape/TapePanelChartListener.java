package feature.tape;

import jhmds.data.TimeRange;

import veldaren.chart.ChartListener;

/**
 * The mini chart draws the prices the tape view shows.
 */
class TapePanelChartListener implements ChartListener {
    final TapePanel owner;

    TapePanelChartListener(TapePanel owner) {
        this.owner = owner;
    }

    public double[] getPrices(TimeRange range) {
        return TapePanel.accessTapeView(owner).getPrices(range);
    }
}
