package feature.mdbuttons;

import jccp.MarketDataType;

import jclient.Contract;
import jclient.record.KeepAlivePreference;

/**
 * A market data request for one contract, on or off. Its type and caching preference are fixed by
 * the server side.
 */
public class RiskState {
    private Contract contract;
    private boolean active;

    public RiskState(MarketDataType type, KeepAlivePreference keepAlive, boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    public void release() {
        active = false;
        contract = null;
    }
}
