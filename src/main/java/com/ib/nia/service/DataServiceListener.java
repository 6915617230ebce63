/*
 * Receives option market data for a contract id from the registry.
 */
package com.ib.nia.service;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.nia.model.data.OptionMarketData;

public interface DataServiceListener {
    void onMarketData(ContractID conid, OptionMarketData data);
}
