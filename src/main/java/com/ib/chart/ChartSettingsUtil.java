/*
 * Static checks that drop chart settings lacking a primary security from a window's chart group;
 * the private constructor throws, so the class is never instantiated.
 */
package com.ib.chart;

import java.util.Iterator;
import java.util.List;

import belvalio.ChartWindowContent;
import belvalio.chart.TwsChartSettings;

import twslaunch.jutils.ErrorReporter;

public class ChartSettingsUtil {

    private ChartSettingsUtil() {
        throw new AssertionError();
    }

    /**
     * Returns true only if at least one chart was removed; null or read-only content is left as is
     * and yields false.
     */
    public static boolean pruneInvalidCharts(ChartWindowContent content) {
        boolean removed = false;
        if (content == null) {
            return removed;
        }
        if (!content.isReadOnly()) {
            List<TwsChartSettings> charts = content.getChartGroup().getCharts();
            for (Iterator<TwsChartSettings> it = charts.iterator(); it.hasNext(); ) {
                TwsChartSettings chart = it.next();
                if (!ChartSettingsUtil.isValidChart(chart, true)) {
                    // Removal goes through the iterator so the list can be changed while it is
                    // walked.
                    it.remove();
                    removed = true;
                }
            }
        }
        return removed;
    }
    
    public static boolean isValidChart(TwsChartSettings chart, boolean report) {
        if (chart == null) {
            if (report) {
                ErrorReporter.logWarning("Invalid chart (null)");
            }
            return false;
        }
        if (chart.getPrimary() == null) {
            if (report) {
                ErrorReporter.logWarning("Invalid chart (no primary): " + chart);
            }
            return false;
        }
        return true;
    }
}
