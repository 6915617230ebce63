package trader.constrained;

import java.awt.Dimension;

import javax.swing.JFrame;

import feature.messages.Message;

import jclient.TradingClient;

import trader.common.PanelModel;
import trader.common.tag.TextTag;

/**
 * A frame holding one ConstrainedPanel. It asks the user for an option through the option dialog
 * while the option's message is still to be shown.
 */
public class ConstrainedFrame extends JFrame {
    static boolean guardFlag;

    public ConstrainedFrame(TradingClient client, PanelModel model, String title, Dimension size) {
        super(title);
        setContentPane(new ConstrainedPanel(this, client, model, title, size));
        pack();
    }

    /**
     * Returns current without asking once the user chose not to see the message again; otherwise
     * the option picked in the dialog, or null after Cancel.
     */
    public ConstrainedFrameOption chooseOption(TextTag title, Message message, ConstrainedFrameOption[] options, ConstrainedFrameOption current) {
        if (!message.isEnabled()) {
            return current;
        }
        ConstrainedOptionFrame dialog = new ConstrainedOptionFrame(this, title, message, options, current);
        dialog.setVisible(true);
        return dialog.getSelectedOption();
    }
}
