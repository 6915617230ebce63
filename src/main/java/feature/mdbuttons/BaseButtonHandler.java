package feature.mdbuttons;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A market data indicator shown beside a window's chart.
 */
public abstract class BaseButtonHandler implements ButtonHandler {
    protected final JLabel indicator = new JLabel();

    public JComponent getComponent() {
        return indicator;
    }
}
