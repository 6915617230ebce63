/*
 * Binds one listener to the registry that made it, so requestGreeks delivers data to that
 * listener; the constructor is package-private and register() creates it.
 */
package com.ib.nia.service;

import com.ib.jolt.ref.contract.ContractID;

public class DataServiceHandle {
    private final DataServiceRegistry registry;
    private final DataServiceListener listener;

    DataServiceHandle(DataServiceRegistry registry, DataServiceListener listener) {
        this.registry = registry;
        this.listener = listener;
    }

    public void requestGreeks(ContractID conid) {
        registry.requestGreeks(listener, conid);
    }

    public DataServiceListener getListener() {
        return listener;
    }
}
