/*
 * Writes time-and-sales callbacks as text lines to a TextLogger, then closes out a selector dialog
 * when loading ends. Each list callback logs the element count and then hands every element, with
 * the same time, to its single-tick method, so a batch yields one summary line plus one line per
 * tick. Several callbacks do nothing, the table model is null and isActive is always true.
 * onLoadingDone logs the symbol and line count given at construction and calls the dialog's onOK.
 */
package com.ib.chart;

import com.ib.chart.timesales.BidAskTick;
import com.ib.chart.timesales.HistoryBatchType;
import com.ib.chart.timesales.TimeSalesPatternAnalyzer;

import feature.selector.menu.SelectorDialog;

import hmdscore.xml.Close;
import hmdscore.xml.Event;
import hmdscore.xml.Gap;
import hmdscore.xml.Open;
import hmdscore.xml.TickValue;

import java.util.List;

import jtable.basic.BasicTableModel;

import jutils.Timestamp;

import twslaunch.jutils.ErrorReporter;
import twslaunch.jutils.TextLogger;

class LoggingTimeSalesListener implements TimeSalesPatternAnalyzer {

    private final String symbol;
    /**
     * Only echoed in the loading-done line; it does not limit how much is logged.
     */
    private final int lineCount;
    private final TextLogger logger;
    private final SelectorDialog dialog;

    public LoggingTimeSalesListener(String symbol, int lineCount, TextLogger logger, SelectorDialog dialog) {
        this.symbol = symbol;
        this.lineCount = lineCount;
        this.logger = logger;
        this.dialog = dialog;
    }

    @Override
    public void onLast(TickValue tickValue, long time) {
        logger.log("Last:"+tickValue);
    }

    @Override
    public void onLastList(List tickValue, long time) {
        logger.log("Last list:"+tickValue.size());
        // Elements are cast to TickValue, so a list holding other types throws ClassCastException
        // in the loop.
        for (TickValue t : (List<TickValue>) tickValue) {
            onLast(t, time);
        }
    }

    @Override    
    public void onMidpoint(TickValue tickValue, long time) {
        logger.log("Midpoint:"+tickValue);
    }

    @Override    
    public void onMidpointList(List tickValue, long time) {
        logger.log("Midpoint list:"+tickValue.size());
        for (TickValue t : (List<TickValue>) tickValue) {
            onMidpoint(t, time);
        }
    }

    @Override
    public void onBid(TickValue tickValue, long time) {
        logger.log("Bid:"+tickValue);
    }

    @Override    
    public void onBidList(List tickValue, long time) {
        logger.log("Bid list:"+tickValue.size());
        for (TickValue t : (List<TickValue>) tickValue) {
            onBid(t, time);
        }
    }

    @Override    
    public void onAsk(TickValue tickValue, long time) {
        logger.log("Ask:"+tickValue);
    }

    public void onAskList(List tickValue, long time) {
        logger.log("Ask list:"+tickValue.size());
        for (TickValue t : (List<TickValue>) tickValue) {
            onAsk(t, time);
        }
    }

    /**
     * Single bid/ask ticks are ignored; only the list form below writes lines.
     */
    public void onBidAsk(BidAskTick bidAsk, long time) {
    }

    public void onBidAskList(List tickValue, long time) {
        logger.log("BidAsk list:"+tickValue.size());
        // Each element is logged directly rather than passed to onBidAsk, which would drop it.
        for (TickValue t : (List<TickValue>) tickValue) {
            logger.log("BidAsk:"+t);
        }
    }

    public void onHistoryBatch(long time, Object historyBatch, HistoryBatchType batchType, long timeSkew) { }
    
    @Override
    public void onTradingSchedule(List events, String derivedStart, String derivedEnd) {
        logger.log("Trading schedule list:"+events.size()+" derivedStart:"+derivedStart+" derivedEnd:"+derivedEnd);
        for (Event ev : (List<Event>) events) {
            logger.log("Event:"+ev);
        }
    }

    @Override
    public void onHistoryVolume(long timestamp, long volume) {
    }

    @Override
    public void onPreHistoryVolume(long timestamp, long volume) {
        // The raw timestamp is wrapped in Timestamp for a readable form; the volume is logged as
        // received.
        logger.log("preHistoryVolume:"+volume+" for "+new Timestamp(timestamp).format());
    }

    public void onPreHistoryVwap(long timestamp, double vwap) {
        logger.log("preHistoryVWAP:"+vwap+" for "+new Timestamp(timestamp).format());
    }

    public void onReset() { }

    public void onHistoryStart(long timeSkew) { }

    @Override
    public void onLoadingDone() {
        logger.log("Loading DONE:"+symbol+"/"+lineCount);
        // Completion is signalled through the dialog, so a null dialog would throw here after the
        // line is logged.
        dialog.onOK();
    }

    @Override
    public void onLotSize(int lotSize) {
        logger.log("Lot Size:"+lotSize);
    }

	@Override
	public long getUnusedValue() {
		ErrorReporter.logFailure("not used");
		return 0;
	}

	@Override
    public BasicTableModel getTableModel() {
        return null;
    }

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public void onGap(Gap gap) {
	}

	@Override
	public void onOpen(Open open) {
	}

	@Override
	public void onClose(Close close) {
	}
}
