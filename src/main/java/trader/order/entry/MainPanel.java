package trader.order.entry;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/** The volatility section's rows, top to bottom, named after the section. */
class MainPanel extends JPanel {

    MainPanel(VolatilityPanel owner) {
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        setName(VolatilityPanel.volatilityElement.getName());
    }
}
