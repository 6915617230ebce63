package optionmodel;

import jccp.MarketDataType;

/** Hands a contract's new top quote to the listeners that take TOP updates. */
public class TradeUpdateTask implements Runnable {
    private final MarketDataManager manager;
    private final int conid;

    TradeUpdateTask(MarketDataManager manager, int conid) {
        this.manager = manager;
        this.conid = conid;
    }

    public void run() {
        for (MarketDataListener listener : this.manager.listenersOf(this.conid)) {
            if (listener.acceptsTop(MarketDataType.TOP)) {
                listener.onPriceReceived(this);
            }
        }
    }
}
