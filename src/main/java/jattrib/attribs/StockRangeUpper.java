/*
 * Defines the attribute for the upper edge of the underlying's price range as one shared INSTANCE.
 */
package jattrib.attribs;

import jattrib.Attribute;

public class StockRangeUpper extends Attribute {
    public static final StockRangeUpper INSTANCE = new StockRangeUpper();

    private StockRangeUpper() {
        super("stockRangeUpper", "Upper", "The order is cancelled when the underlying rises above this price");
    }
}
