package com.ib.chart.gui;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import belvalio.chart.TwsChartSettings;

/** The charts of a window, stacked: the first is the main chart, the last added the active one. */
public class ChartArea extends JPanel {

    private final List<ChartView> charts = new ArrayList<>();

    public ChartArea() {
        super(new GridLayout(0, 1));
    }

    public List<ChartView> getCharts() {
        return charts;
    }

    public void addChart(ChartView view) {
        charts.add(view);
        add(view);
        revalidate();
    }

    public TwsChartSettings getMainChart() {
        return charts.get(0).getSettings();
    }

    /** The active chart, whose security a new sub chart can take. */
    public ChartView getSecuritySource() {
        return charts.get(charts.size() - 1);
    }
}
