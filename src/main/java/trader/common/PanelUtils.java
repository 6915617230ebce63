package trader.common;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class PanelUtils {

    /** A row panel whose components stand gap pixels apart. */
    public static JPanel createPanel(int gap) {
        return FocusFinder.flowPanel(gap);
    }

    public static Component createGap() {
        return FocusFinder.createGap();
    }

    public static Component createGlue() {
        return Box.createGlue();
    }

    // Both get the preferred width of the wider one.
    public static void alignSizes(JComponent a, JComponent b) {
        int width = Math.max(a.getPreferredSize().width, b.getPreferredSize().width);
        a.setPreferredSize(new Dimension(width, a.getPreferredSize().height));
        b.setPreferredSize(new Dimension(width, b.getPreferredSize().height));
    }
}
