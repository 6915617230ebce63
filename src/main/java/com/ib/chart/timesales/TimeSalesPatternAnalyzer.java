/*
 * Declares the callbacks a Time&Sales analyzer receives. Ticks for last, midpoint, bid and ask
 * come singly or as lists with a time, alongside schedule, volume, lot size, gap, open and close
 * events and a loading-done signal. Queries expose its table model, whether it is active and a
 * long value.
 */
package com.ib.chart.timesales;

import java.util.List;

import hmdscore.xml.Close;
import hmdscore.xml.Gap;
import hmdscore.xml.Open;
import hmdscore.xml.TickValue;

import jtable.basic.BasicTableModel;

public interface TimeSalesPatternAnalyzer {

    void onLast(TickValue tickValue, long time);

    /**
     * The list forms take a raw List, so element types are not checked by the compiler.
     */
    void onLastList(List tickValue, long time);

    void onMidpoint(TickValue tickValue, long time);

    void onMidpointList(List tickValue, long time);

    void onBid(TickValue tickValue, long time);

    void onBidList(List tickValue, long time);

    void onAsk(TickValue tickValue, long time);

    void onAskList(List tickValue, long time);

    void onTradingSchedule(List events, String derivedStart, String derivedEnd);

    void onHistoryVolume(long timestamp, long volume);

    void onPreHistoryVolume(long timestamp, long volume);

    void onLoadingDone();

    void onLotSize(int lotSize);

    long getUnusedValue();

    BasicTableModel getTableModel();

    boolean isActive();

    void onGap(Gap gap);

    void onOpen(Open open);

    void onClose(Close close);
}
