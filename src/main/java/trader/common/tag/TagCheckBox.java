/*
 * Wraps a check box in a border-layout panel so it can be placed like any panel. The label and
 * tooltip come from the two keys' fixed texts, and the checked state is read and set through the
 * inner box.
 */
package trader.common.tag;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * A check box labelled and tipped by tags.
 */
public class TagCheckBox extends JPanel {
    private final JCheckBox checkBox;

    public TagCheckBox(TagKeys text, TagKeys tip, boolean checked) {
        super(new BorderLayout());
        this.checkBox = new JCheckBox(text.getText(), checked);
        this.checkBox.setToolTipText(tip.getText());
        add(this.checkBox, BorderLayout.CENTER);
    }

    public JCheckBox getCheckBox() {
        return this.checkBox;
    }

    public boolean isChecked() {
        return this.checkBox.isSelected();
    }

    public void setChecked(boolean checked) {
        this.checkBox.setSelected(checked);
    }
}
