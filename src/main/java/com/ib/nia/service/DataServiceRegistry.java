/*
 * Keeps one shared registry with a listener set and a server set by connect(). register() adds a
 * listener and returns its handle, and the handle's greeks request is answered synchronously from
 * the server's option data. connect() must come before any request from a registered listener,
 * since the request reads the server field.
 */
package com.ib.nia.service;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.price.MarkPriceType;
import com.ib.nia.model.data.OptionGreeks;
import com.ib.nia.model.data.OptionMarketData;
import com.ib.nia.model.data.Volatility;

import stubs.StandInServer;

// The option data service, on the server the start connects.
public class DataServiceRegistry {
    private static final DataServiceRegistry INSTANCE = new DataServiceRegistry();
    /**
     * A concurrent key set, so listeners can register and unregister from any thread.
     */
    private final Set listeners = ConcurrentHashMap.newKeySet();
    private StandInServer server;

    public static DataServiceRegistry getInstance() {
        return INSTANCE;
    }

    public void connect(StandInServer server) {
        this.server = server;
    }

    public DataServiceHandle register(DataServiceListener listener) {
        listeners.add(listener);
        return new DataServiceHandle(this, listener);
    }

    public void unregister(DataServiceListener listener) {
        listeners.remove(listener);
    }

    // Answered at once, unless unregistered or the server has no greeks. The model's price is PROJECTED.
    void requestGreeks(DataServiceListener listener, ContractID conid) {
        // The server array is read as price, delta, gamma, vega, theta and volatility in slots 0
        // to 5, matching the constructor calls below.
        double[] g = listeners.contains(listener) ? server.optionData().greeks(conid.getConid(), System.currentTimeMillis()) : null;
        if (g != null) {
            listener.onMarketData(conid, new OptionMarketData(g[0], MarkPriceType.PROJECTED,
                    new OptionGreeks(g[1], g[2], g[3], g[4], 1), new Volatility(g[5])));
        }
    }
}
