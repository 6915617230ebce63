/*
 * A root pane UI that keeps the pane it was installed on, so setBackgroundColor can recolour it.
 */
package veldaren.plaf;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.plaf.basic.BasicRootPaneUI;

/**
 * Root pane look whose background a window sets.
 */
public class FocusPolicyUI extends BasicRootPaneUI {
    private JRootPane rootPane;

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        // setBackgroundColor needs installUI to have run first; until then rootPane is null.
        rootPane = (JRootPane) c;
    }

    public void setBackgroundColor(Color color) {
        rootPane.setBackground(color);
    }
}
