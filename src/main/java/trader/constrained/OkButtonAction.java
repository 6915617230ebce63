/*
 * A button action labelled by its key that, when pressed, passes its owning option frame to
 * ConstrainedOptionFrame.invokeOk.
 */
package trader.constrained;

import java.awt.event.ActionEvent;

import trader.common.tag.TagKeys;

class OkButtonAction extends DialogButtonAction {

    OkButtonAction(ConstrainedOptionFrame owner, TagKeys key) {
        super(owner, key);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ConstrainedOptionFrame.invokeOk(this.owner);
    }
}
