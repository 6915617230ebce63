package feature.tape;

import feature.mdbuttons.BaseButtonHandler;
import feature.mdbuttons.RiskState;

import veldaren.wintab.TapeListener;
import veldaren.wintab.WintabEvent;

/**
 * The tape's indicator: "Observing" while the bar feed watches the contract live, "Market data"
 * while the tape's own market data request runs.
 */
class TimeSalesButtonHandler extends BaseButtonHandler implements TapeListener {
    private final TimeSalesTape tape;
    private final RiskState request;

    TimeSalesButtonHandler(TimeSalesTape tape, RiskState request) {
        this.tape = tape;
        this.request = request;
        tape.addListener(this);
    }

    public void onTapeEvent(WintabEvent event) {
        indicator.setText(tape.isObserving() ? "Observing" : request.isActive() ? "Market data" : "");
    }

    public void destroy() {
        tape.removeListener(this);
    }
}
