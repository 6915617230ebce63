package trader.constrained;

import javax.swing.AbstractAction;
import javax.swing.JButton;

import trader.common.tag.TagKeys;

// The dialog's button actions: named by their tag, each making its own button.
abstract class DialogButtonAction extends AbstractAction {
    final ConstrainedOptionFrame owner;

    DialogButtonAction(ConstrainedOptionFrame owner, TagKeys key) {
        super(key.getText());
        this.owner = owner;
    }

    JButton createButton() {
        return new JButton(this);
    }
}
