package com.ib.chart.charting.rendering;

/**
 * What a chart window presents.
 */
public class ChartPresentation {
}
