package trader.constrained;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// OK is enabled only while the checkbox is unchecked (while ConstrainedFrame.guardFlag is false).
class CheckBoxListener implements ActionListener {
    final ConstrainedOptionFrame owner;

    CheckBoxListener(ConstrainedOptionFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean enabled = ConstrainedOptionFrame.checkBoxOf(this.owner).isChecked();
        if (!ConstrainedFrame.guardFlag) {
            enabled = !enabled;
        }
        ConstrainedOptionFrame.okButtonOf(this.owner).setEnabled(enabled);
    }
}
