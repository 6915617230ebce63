/*
 * Draws a bar chart for one contract or composite, which the chart data manager fills
 * asynchronously. restore() checks every leg. It then asks the manager for price bars once per
 * distinct symbol and, for a non-composite, also for volumes. Each price callback stores its list
 * by symbol and calls combine(), which replaces the shown bars and repaints. Until data arrives
 * the lists are empty and paintComponent shows the name with a loading note.
 */
package com.ib.chart.gui;

import com.ib.chart.ChartDataManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.DoubleToIntFunction;

import javax.swing.JComponent;

import belvalio.chart.AbstractCompositeChartData;
import belvalio.chart.ChartContractData;
import belvalio.chart.ContractLoadException;
import belvalio.chart.CustomSpreadChartContractData;
import belvalio.chart.TokenEntry;
import belvalio.chart.TwsChartSettings;

import feature.customspread.Stock;

import hmdscore.data.Bar;

import jclient.Client;
import jclient.Contract;
import jclient.SpreadContractSource;

/**
 * A chart of bars (high-low line, open and close ticks; the forming bar gray). A custom spread's bar
 * is evaluated from its stocks' bars of that time; a single contract also shows its volumes.
 */
public class ChartView extends JComponent {

    private final TwsChartSettings settings;
    private final ChartContractData security;
    private final ChartDataManager manager;
    /**
     * Latest price bars per symbol, written by restore()'s callbacks and read by combine().
     */
    private final Map<String, List<Bar>> stockBars = new HashMap<>();
    /**
     * Starts as an empty list so painting before any data arrives needs no null checks.
     */
    private List<Bar> bars = List.of();
    private List<Bar> volumes = List.of();

    public ChartView(TwsChartSettings settings, ChartContractData security, ChartDataManager manager) {
        this.settings = settings;
        this.security = security;
        this.manager = manager;
        setPreferredSize(new Dimension(600, 200));
    }

    public TwsChartSettings getSettings() {
        return settings;
    }

    public ChartContractData getContract() {
        return security;
    }

    public List<Bar> getBars() {
        return bars;
    }

    public String getDescription() {
        String name = security instanceof SpreadContractSource ? ((SpreadContractSource) security).getSpreadName()
                : security.getContract().getSymbol();
        // Divides the bar size by 60000 to label it in minutes.
        return name + " " + settings.getBarSize() / 60000 + " min";
    }

    /** Loads the security's contracts and asks for their bars; a contract the server lacks throws. */
    public void restore() throws ContractLoadException {
        // A composite is checked leg by leg; anything else counts as its own single leg.
        List<ChartContractData> legs = security instanceof AbstractCompositeChartData
                ? ((AbstractCompositeChartData) security).getContracts() : List.of(security);
        List<String> symbols = new ArrayList<>();
        for (ChartContractData leg : legs) {
            Contract contract = leg.getContract();
            // Any empty or unknown contract aborts before a single request is sent, because the
            // requests only follow this loop.
            if (Contract.isEmpty(contract) || !Client.instance().getApiClient().hasContract(contract.getSymbol())) {
                throw new ContractLoadException("Cannot load " + getDescription());
            }
            // Repeated symbols are kept once, so a spread naming a stock twice makes one request.
            if (!symbols.contains(contract.getSymbol())) {
                symbols.add(contract.getSymbol());
            }
        }
        if (symbols.isEmpty()) {
            throw new ContractLoadException("No contracts in " + getDescription());
        }
        for (String symbol : symbols) {
            // The index is the symbol's place in the distinct list; false asks for price bars, and
            // each delivery recombines.
            manager.requestBars(this, symbol, symbols.indexOf(symbol), settings.getBarSize(), false, b -> {
                stockBars.put(symbol, b);
                combine();
            });
        }
        if (!(security instanceof AbstractCompositeChartData)) {
            // Index 0 exists because the empty case threw above; composites get no volume request.
            manager.requestBars(this, symbols.get(0), 0, settings.getBarSize(), true, b -> {
                volumes = b;
                repaint();
            });
        }
    }

    private void combine() {
        if (!(security instanceof CustomSpreadChartContractData)) {
            // Non-spreads show the first list the map yields; a single contract has only one
            // entry.
            bars = stockBars.values().iterator().next();
            repaint();
            return;
        }
        CustomSpreadChartContractData spread = (CustomSpreadChartContractData) security;
        List<String> stocks = new ArrayList<>();
        for (Object entry : spread.getTokens()) {
            if (((TokenEntry) entry).isStock()) {
                stocks.add(((Stock) ((TokenEntry) entry).token()).getContract().getSymbol());
            }
        }
        // Until every stock has delivered, the previous bars stay on screen.
        if (!stockBars.keySet().containsAll(stocks)) {
            return;
        }
        List<Bar> result = new ArrayList<>();
        // The first stock's bars set the timeline: if it has times 1, 2, 3 and another stock only
        // 2 and 3, the spread gets bars at 2 and 3.
        for (Bar first : stockBars.get(stocks.get(0))) {
            Bar[] yields = new Bar[stocks.size()];
            for (int i = 0; i < yields.length; i++) {
                // Yields follow the token order of the stocks, and evaluateYields receives them in
                // that order.
                yields[i] = barAt(stockBars.get(stocks.get(i)), first.time());
            }
            if (!Arrays.asList(yields).contains(null)) {
                result.add(spread.evaluateYields(yields));
            }
        }
        bars = result;
        repaint();
    }

    /**
     * Linear search by exact time; null when no bar matches, which drops that time from the
     * spread.
     */
    private static Bar barAt(List<Bar> bars, long time) {
        for (Bar bar : bars) {
            if (bar.time() == time) {
                return bar;
            }
        }
        return null;
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(Color.BLACK);
        g.drawString(getDescription() + (bars.isEmpty() ? " - loading" : ""), 4, 14);
        double max = bars.stream().mapToDouble(Bar::high).max().orElse(1);
        // The range is floored at 1e-9 so flat data does not divide by zero; with height 200, high
        // 110 and low 100 the scale is 15 pixels per unit, drawing 110 at y 20 and 100 at y 170.
        double scale = (getHeight() - 50) / Math.max(max - bars.stream().mapToDouble(Bar::low).min().orElse(0), 1e-9);
        // Volumes are read from each volume bar's high.
        double maxVolume = volumes.stream().mapToDouble(Bar::high).max().orElse(1);
        DoubleToIntFunction y = price -> 20 + (int) ((max - price) * scale);
        // A width of 608 with 100 bars gives 6 pixels per bar; the step stays at least 1 even with
        // more bars than pixels.
        int step = Math.max(1, (getWidth() - 8) / Math.max(1, bars.size()));
        for (int i = 0; i < bars.size(); i++) {
            Bar bar = bars.get(i);
            int x = 4 + i * step + step / 2;
            g.setColor(bar.complete() ? Color.BLACK : Color.GRAY);
            g.drawLine(x, y.applyAsInt(bar.high()), x, y.applyAsInt(bar.low()));
            g.drawLine(x - 2, y.applyAsInt(bar.open()), x, y.applyAsInt(bar.open()));
            g.drawLine(x, y.applyAsInt(bar.close()), x + 2, y.applyAsInt(bar.close()));
            // Volumes pair with bars by position and are drawn only where such an entry exists.
            if (i < volumes.size()) {
                // Scaled so the largest volume is 20 pixels tall, rising from the bottom edge.
                int h = (int) (volumes.get(i).high() / maxVolume * 20);
                g.setColor(Color.LIGHT_GRAY);
                g.fillRect(x - step / 2, getHeight() - h, Math.max(1, step - 1), h);
            }
        }
    }
}
