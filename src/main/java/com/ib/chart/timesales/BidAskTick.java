/*
 * Declares an empty tick type with no fields or methods.
 */
package com.ib.chart.timesales;

public class BidAskTick {
}
