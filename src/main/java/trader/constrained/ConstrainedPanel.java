/*
 * A client panel for the constrained frame that reports a fixed size when one was supplied.
 */
package trader.constrained;

import java.awt.Dimension;

import jclient.ClientPanel;
import jclient.TradingClient;

import trader.common.PanelModel;

class ConstrainedPanel extends ClientPanel {
    final Dimension preferredSize;
    final ConstrainedFrame frame;

    ConstrainedPanel(ConstrainedFrame frame, TradingClient account, PanelModel model, String title, Dimension dimension) {
        super(account, model, title);
        this.frame = frame;
        this.preferredSize = dimension;
    }

    @Override
    public Dimension getPanelSize() {
        // Falls back to the superclass size when no dimension was given or the shared guard flag
        // is set.
        return !ConstrainedFrame.guardFlag
                && this.preferredSize != null
                ? this.preferredSize
                : super.getPanelSize();
    }
}
