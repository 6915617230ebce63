package twslaunch.veldaren;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/** One component per line, gap pixels apart; with fill each line is as wide as the container. */
public class PerLineLayout extends GridBagLayout {
    private final int gap;
    private final boolean fill;

    public PerLineLayout(int gap, boolean fill) {
        this.gap = gap;
        this.fill = fill;
    }

    @Override
    public void addLayoutComponent(Component component, Object constraints) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.weightx = 1;
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = this.fill ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
        c.insets = new Insets(0, 0, this.gap, 0);
        super.addLayoutComponent(component, c);
    }
}
