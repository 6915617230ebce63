/*
 * Ties one radio button to its option and records that option as the owner's selection when the
 * button fires.
 */
package trader.constrained;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

class OptionSelectionListener implements ActionListener {
    final ConstrainedOptionFrame owner;
    final JRadioButton radio;
    final ConstrainedFrameOption option;

    OptionSelectionListener(ConstrainedOptionFrame owner, JRadioButton radio, ConstrainedFrameOption option) {
        this.owner = owner;
        this.radio = radio;
        this.option = option;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only a selected button records its option, so an event from a button left unselected
        // changes nothing.
        if (this.radio.isSelected()) {
            ConstrainedOptionFrame.assignSelectedOption(this.owner, this.option);
        }
    }
}
