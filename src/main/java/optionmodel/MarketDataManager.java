package optionmodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.swing.Timer;

import jclient.Order;
import stubs.StandInServer;
import stubs.StubContract;
import stubs.StubQuote;

/**
 * The client's market data: while any listener is registered it asks the stand-in for the top
 * quote of each listened contract every POLL milliseconds and hands it on, on the event thread.
 */
public class MarketDataManager {
    static final int POLL = 250;

    private final StandInServer server;
    private final Map<MarketDataListener, Integer> listeners = new LinkedHashMap<>();
    private final Map<Integer, StubQuote> quotes = new HashMap<>();
    private final Timer timer = new Timer(POLL, e -> poll());

    public MarketDataManager(StandInServer server) {
        this.server = server;
    }

    public void addListener(int conid, MarketDataListener listener) {
        this.listeners.put(listener, conid);
        this.timer.start();
    }

    public void removeListener(MarketDataListener listener) {
        this.listeners.remove(listener);
        if (this.listeners.isEmpty()) {
            this.timer.stop();
        }
    }

    List<MarketDataListener> listenersOf(int conid) {
        List<MarketDataListener> found = new ArrayList<>();
        this.listeners.forEach((listener, id) -> {
            if (id == conid) {
                found.add(listener);
            }
        });
        return found;
    }

    /** The last quote of the contract, asked for now when there is none yet; null for an unknown contract. */
    public StubQuote getQuote(int conid) {
        return this.quotes.containsKey(conid) ? this.quotes.get(conid) : request(conid);
    }

    private StubQuote request(int conid) {
        StubContract contract = this.server.find(conid);
        StubQuote quote = contract == null ? null : this.server.quotes().quote(contract, System.currentTimeMillis());
        this.quotes.put(conid, quote);
        return quote;
    }

    private void poll() {
        for (int conid : new LinkedHashSet<>(this.listeners.values())) {
            request(conid);
            new TradeUpdateTask(this, conid).run();
        }
    }

    /** The price a marketable limit order would take: the ask to buy, the bid to sell; Double.MAX_VALUE without a quote. */
    public double calculatePrice(Order order, char action) {
        StubQuote quote = getQuote(order.getContract().getConid());
        if (quote == null) {
            return Double.MAX_VALUE;
        }
        return action == '1' ? quote.ask : quote.bid;
    }
}
