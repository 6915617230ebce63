/*
 * Builds a chart window from saved content. It prunes invalid charts, makes a view for each
 * remaining chart, lays out three buttons above the chart area, and then runs a restore task that
 * reports back through onRestored or onRestoreFailed. All views share one data manager, which is
 * terminated when the window is disposed. Sub charts come from a dialog; once the user has chosen
 * to hide it, the dialog's OK action runs without the dialog being shown.
 */
package com.ib.chart;

import com.ib.chart.gui.ChartArea;
import com.ib.chart.gui.ChartView;

import feature.customspread.CustomSpread;
import feature.selector.menu.SelectorDialog;

import java.awt.BorderLayout;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import belvalio.ChartWindowContent;
import belvalio.chart.ChartContractData;
import belvalio.chart.ContractLoadException;
import belvalio.chart.CustomSpreadChartContractData;
import belvalio.chart.TwsChartSettings;

import jclient.Client;
import jclient.Contract;

import jutils.Logger;

import twslaunch.jutils.ErrorReporter;

import veldaren.plaf.buttons.NavigationDirection;

/**
 * Charts built from a content: invalid charts are pruned, the others restored. "Filtered tape"
 * writes a filtered tape query of the active chart to the log; "Time & Sales" opens its tape.
 */
public class ChartWindow extends JFrame implements RestoreCallback {

    /**
     * One-minute bars in milliseconds, used by the layout and by charts opened by symbol.
     */
    private static final long BAR_SIZE = 60000;

    /**
     * Shared by every view of the window; dispose terminates it, so its requests end with the
     * window.
     */
    private final ChartDataManager dataManager = new ChartDataManager();
    private final ChartArea chartArea = new ChartArea();
    private final TwsChartSettings layoutSettings = new TwsChartSettings(null, BAR_SIZE);
    /**
     * Set by HideMessageListener from its checkbox; while true, showSubChartDialog runs the
     * dialog's OK action without showing the dialog.
     */
    boolean hideSubChartDialog;

    public ChartWindow(ChartWindowContent content) {
        super("Chart");
        // Pruning comes first, so views are built only for the charts that remain.
        ChartSettingsUtil.pruneInvalidCharts(content);
        // The first chart needs a primary of its own, because createView falls back to
        // chartArea.getMainChart, which reads the first view already added.
        for (TwsChartSettings chart : content.getChartGroup().getCharts()) {
            chartArea.addChart(createView(chart));
        }
        JButton subChart = new JButton("Sub chart");
        subChart.addActionListener(e -> showSubChartDialog());
        JButton tape = new JButton("Filtered tape");
        tape.addActionListener(e -> queryTape());
        // The chart draws its bars in the default time zone. A custom spread's chart has no contract,
        // and no tape.
        JButton timeSales = new JButton("Time & Sales");
        timeSales.addActionListener(e -> {
            // The active chart is the last added view, as ChartArea.getSecuritySource returns it.
            Contract contract = chartArea.getSecuritySource().getContract().getContract();
            if (!Contract.isNullOrEmpty(contract)) {
                Client.instance().getModules().getTimeSales().openFrame(null, getTitle(), null, null, contract, TimeZone.getDefault(), 0, 0, 0);
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(subChart);
        buttons.add(tape);
        buttons.add(timeSales);
        add(buttons, BorderLayout.NORTH);
        add(chartArea, BorderLayout.CENTER);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        // Restore runs last, after pack has laid the window out; the window is passed as both the
        // owner and the callback.
        new ChartRestoreTask(this, this).run();
    }

    /** Opens a chart of a symbol, or of a custom spread for an expression such as "2*AAPL - MSFT". */
    public static ChartWindow open(String text) {
        ChartContractData security;
        // Any of - + * / ( ) marks an expression, so "2*AAPL - MSFT" becomes a custom spread,
        // while " aapl " becomes a contract for AAPL.
        if (text.matches(".*[-+*/()].*")) {
            CustomSpread spread = new CustomSpread();
            spread.setExpression(text);
            security = new CustomSpreadChartContractData(spread);
        } else {
            security = new ChartContractData();
            security.setContract(new Contract(text.trim().toUpperCase()));
        }
        // Editable content with one chart whose primary is the chosen security, so createView
        // never needs a main chart.
        ChartWindowContent content = new ChartWindowContent(false);
        content.getChartGroup().getCharts().add(new TwsChartSettings(security, BAR_SIZE));
        ChartWindow window = new ChartWindow(content);
        // Shown only after the constructor has already started the restore.
        window.setVisible(true);
        return window;
    }

    public List getCharts() {
        return chartArea.getCharts();
    }

    public ChartArea getChartArea() {
        return chartArea;
    }

    public TwsChartSettings getActiveChart() {
        // Needs at least one chart, because the active chart is read from the last added view.
        return chartArea.getSecuritySource().getSettings();
    }

    public TwsChartSettings getLayoutSettings() {
        return layoutSettings;
    }

    public void addSubChart(TwsChartSettings child) {
        ChartView view = createView(child);
        chartArea.addChart(view);
        // pack runs before restore so the new view is sized, and a load failure is reported like a
        // failed window restore instead of being thrown.
        pack();
        try {
            view.restore();
        } catch (ContractLoadException ex) {
            onRestoreFailed(ex);
        }
    }

    @Override
    public void onRestored() {
        // The title comes from the first, main chart; with no charts it is "Chart".
        setTitle(chartArea.getCharts().isEmpty() ? "Chart" : chartArea.getCharts().get(0).getDescription());
    }

    @Override
    public void onRestoreFailed(ContractLoadException ex) {
        ErrorReporter.logWarning("Chart restore failed: " + ex.getMessage());
        setTitle("Chart - restore failed: " + ex.getMessage());
    }

    @Override
    public void dispose() {
        // Terminated before super.dispose, so that requests are cancelled and any later tape query
        // is rejected.
        dataManager.terminate();
        super.dispose();
    }

    // A chart without a primary of its own shows the main chart's.
    private ChartView createView(TwsChartSettings chart) {
        ChartContractData security = chart.getPrimary() != null ? chart.getPrimary() : chartArea.getMainChart().getPrimary();
        return new ChartView(chart, security, dataManager);
    }

    void showSubChartDialog() {
        SubChartSecurityDialog dialog = new SubChartSecurityDialog(this);
        if (hideSubChartDialog) {
            dialog.onOk();
            // When the dialog is hidden, its OK action runs at once and the dialog, never shown,
            // is disposed.
            dialog.dispose();
        } else {
            dialog.setVisible(true);
        }
    }

    // The last 60 trade intervals before now.
    private void queryTape() {
        // Cancelling either prompt yields null, which is passed on as is.
        String codes = JOptionPane.showInputDialog(this, "Filter codes (e.g. L,BS)");
        String spec = JOptionPane.showInputDialog(this, "Filter spec (e.g. lowPrice=180 highPrice=200)");
        // With no contract the symbol is null; the tape is logged through Logger.log for chart
        // index 0.
        Contract contract = chartArea.getSecuritySource().getContract().getContract();
        dataManager.requestFilteredTape(codes, contract == null ? null : contract.getSymbol(), 0, Logger::log, new SelectorDialog(),
                NavigationDirection.BACKWARD, System.currentTimeMillis(), 60, spec);
    }
}
