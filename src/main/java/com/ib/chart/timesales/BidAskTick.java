package com.ib.chart.timesales;

/** A bid and ask reported together. */
public class BidAskTick {
}
