package jclient.record;

import feature.tape.CandleStick;
import feature.tape.ForexChart;

import jclient.Contract;
import jclient.ContractRecord;

/**
 * Hears a contract record's changes, and a chart feed's bars and ticker changes; each listener
 * takes the events it needs.
 */
public interface RecordListener {
	default void recordChanged(ContractRecord record) {
	}

	default void activeTimeBarEvent(Contract contract, ForexChart chart, CandleStick candle, int iBar, int desiredNumSecs, boolean isExchTime, boolean isComplete) {
	}

	default void activeTickerChanged(ForexChart chart) {
	}
}
