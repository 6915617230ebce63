package veldaren.chart;

import jhmds.data.TimeRange;

/**
 * Gives a mini chart the prices to draw, oldest first.
 */
public interface ChartListener {
    double[] getPrices(TimeRange range);
}
