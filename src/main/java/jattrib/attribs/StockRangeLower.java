/*
 * Defines the attribute for the lower edge of the underlying's price range as one shared INSTANCE.
 */
package jattrib.attribs;

import jattrib.Attribute;

public class StockRangeLower extends Attribute {
    public static final StockRangeLower INSTANCE = new StockRangeLower();

    private StockRangeLower() {
        super("stockRangeLower", "Lower", "The order is cancelled when the underlying falls below this price");
    }
}
