/*
 * Keeps a list of extra components apart from the panel. addComponent only records a component,
 * and rebuild clears the panel, then adds the caption followed by each recorded component from
 * left to right.
 */
package trader.tab;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The title bar of a TabFrame: its caption, then the components added to it.
 */
@SuppressWarnings("serial")
public class TitleBar extends JPanel {
    final JLabel caption = new JLabel();
    private final List<Component> components = new ArrayList<>();

    TitleBar() {
        super(new FlowLayout(FlowLayout.LEFT));
        add(caption);
    }

    public void addComponent(Component component) {
        components.add(component);
    }

    public void rebuild() {
        removeAll();
        add(caption);
        components.forEach(this::add);
        revalidate();
        repaint();
    }
}
