/*
 * Takes quote updates; acceptsTop filters which market data types reach it.
 */
package optionmodel;

import jccp.MarketDataType;

public interface MarketDataListener {

    boolean acceptsTop(MarketDataType type);

    void onPriceReceived(TradeUpdateTask update);
}
