/*
 * Two-column GridBag form: each addRow call puts a tag label in column 0 and the component in
 * column 1 on the next free row. labelsRight sets which side the label hugs, and fillWidth sets
 * whether the component stretches.
 */
package trader.order.entry;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import trader.common.tag.Tag;
import trader.common.tag.TagLabel;

/** Rows of a label and a component; a row's label shows while its component does. */
class HedgeForm extends JPanel {
    private final LayoutSettings settings = new LayoutSettings();
    private final boolean labelsRight;
    private int rows;

    HedgeForm(boolean fillWidth, boolean labelsRight) {
        super(new GridBagLayout());
        this.settings.fillWidth = fillWidth;
        this.labelsRight = labelsRight;
    }

    LayoutSettings getLayoutSettings() {
        return this.settings;
    }

    void addRow(Tag tag, Component component) {
        JLabel label = new TagLabel(tag);
        GridBagConstraints c = new GridBagConstraints();
        // The post-increment uses the current count as this row's index, so rows stack as 0, 1, 2
        // in the order they are added.
        c.gridy = this.rows++;
        c.insets = new Insets(1, 0, 1, 4);
        c.anchor = this.labelsRight ? GridBagConstraints.LINE_END : GridBagConstraints.LINE_START;
        add(label, c);
        c.gridx = 1;
        // Only the component column takes extra width, so labels stay at their preferred size.
        c.weightx = 1;
        c.anchor = GridBagConstraints.LINE_START;
        // fillWidth is read when each row is added, so changing it later through LayoutSettings
        // affects only the rows added after that.
        c.fill = this.settings.fillWidth ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
        add(component, c);
        component.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                label.setVisible(true);
            }

            public void componentHidden(ComponentEvent e) {
                label.setVisible(false);
            }
        });
    }

    static class LayoutSettings {
        private boolean fillWidth;

        void setFillWidth(boolean fillWidth) {
            this.fillWidth = fillWidth;
        }
    }
}
