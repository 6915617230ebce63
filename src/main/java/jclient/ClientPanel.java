package jclient;

import java.awt.Dimension;

import javax.swing.JPanel;

import trader.common.PanelModel;

/**
 * A panel of the client's windows; its preferred size is its panel size.
 */
public class ClientPanel extends JPanel {
    private static final Dimension DEFAULT_SIZE = new Dimension(400, 300);

    public ClientPanel(TradingClient client, PanelModel model, String title) {
        setName(title);
    }

    public Dimension getPanelSize() {
        return new Dimension(DEFAULT_SIZE);
    }

    @Override
    public Dimension getPreferredSize() {
        return getPanelSize();
    }
}
