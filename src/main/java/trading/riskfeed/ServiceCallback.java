package trading.riskfeed;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.nia.model.data.OptionMarketData;
import com.ib.nia.service.DataServiceListener;

// Greeks from the option data service are kept for the contract and applied to its risk.
class ServiceCallback implements DataServiceListener {
    private final RiskFeedManager owner;

    ServiceCallback(RiskFeedManager owner) {
        this.owner = owner;
    }

    public void onMarketData(ContractID conid, OptionMarketData data) {
        RiskEngine.getInstance().getMarketDataCache().put(conid, data);
        RiskFeedManager.accessApplyMarketData(owner, conid, data);
    }
}
