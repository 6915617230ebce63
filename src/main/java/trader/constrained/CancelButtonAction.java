/*
 * A dialog button action that, when pressed, hands its owning option frame to
 * ConstrainedOptionFrame.invokeCancel.
 */
package trader.constrained;

import java.awt.event.ActionEvent;

import trader.common.tag.TagKeys;

class CancelButtonAction extends DialogButtonAction {

    CancelButtonAction(ConstrainedOptionFrame owner, TagKeys key) {
        super(owner, key);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ConstrainedOptionFrame.invokeCancel(this.owner);
    }
}
