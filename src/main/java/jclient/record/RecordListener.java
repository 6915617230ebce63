package jclient.record;

import feature.tape.CandleStick;
import feature.tape.ForexChart;

import jclient.Contract;

/**
 * Hears a chart feed's bars and ticker changes.
 */
public interface RecordListener {
	void activeTimeBarmEvent(Contract contract, ForexChart chart, CandleStick candle, int iBar, int desiredNumSecs, boolean isExchTime, boolean isComplete);

	void activeTickerChanged(ForexChart chart);
}
