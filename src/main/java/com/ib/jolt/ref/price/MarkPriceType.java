/*
 * Two kinds of mark price; the option data registry marks its prices PROJECTED.
 */
package com.ib.jolt.ref.price;

public enum MarkPriceType {
    REAL,
    PROJECTED
}
