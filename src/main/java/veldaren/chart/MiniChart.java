/*
 * On every paint it fetches prices from the listener and draws a green line through them. The line
 * is scaled so that the lowest price touches the bottom and the highest touches the top. Changing
 * the range repaints the chart.
 */
package veldaren.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

import jhmds.data.TimeRange;

/**
 * A small price line of the prices in its range (all of them for NONE). Hidden until shown.
 */
@SuppressWarnings("serial")
public class MiniChart extends JComponent {
    private final ChartListener listener;
    private TimeRange range = TimeRange.NONE;

    public MiniChart(ChartListener listener) {
        this.listener = listener;
        setPreferredSize(new Dimension(160, 40));
        setVisible(false);
    }

    public void setRange(TimeRange range) {
        this.range = range;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        double[] prices = listener.getPrices(range);
        // Fewer than two prices draw nothing, since a line needs two points.
        if (prices.length < 2) {
            return;
        }
        double low = Double.MAX_VALUE;
        double high = -Double.MAX_VALUE;
        for (double p : prices) {
            low = Math.min(low, p);
            high = Math.max(high, p);
        }
        // Equal prices give a zero span; this floor avoids dividing by zero and draws them flat
        // along the bottom.
        double span = Math.max(high - low, 1e-9);
        g.setColor(Color.GREEN);
        int w = getWidth() - 1;
        int h = getHeight() - 1;
        for (int i = 1; i < prices.length; i++) {
            // Points are spread evenly: with 5 prices and w of 100, point i sits at i*100/4, so 0,
            // 25, 50, 75, 100. The y value is flipped because screen y grows downward.
            g.drawLine((i - 1) * w / (prices.length - 1), h - (int) ((prices[i - 1] - low) / span * h),
                    i * w / (prices.length - 1), h - (int) ((prices[i] - low) / span * h));
        }
    }
}
