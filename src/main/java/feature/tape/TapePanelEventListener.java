/*
 * Adapter that hands every window-tab event, of any type, to its owning TapePanel through
 * TapePanel.accessOnTapeEvent.
 */
package feature.tape;

import veldaren.wintab.WintabEvent;
import veldaren.wintab.WintabEventListener;

class TapePanelEventListener implements WintabEventListener {
    final TapePanel owner;

    TapePanelEventListener(TapePanel owner) {
        this.owner = owner;
    }

    public void onEvent(WintabEvent event) {
        TapePanel.accessOnTapeEvent(owner, event);
    }
}
