package trader.order.newfa;

import jaccount.def.AccountSpec;
import jclient.ClientSettings;

/** The account an order is entered for, and its allocations when an advisor allocates it. */
public class FaSelection {
    private final AccountSpec account;
    private final ClientSettings serverSettings;

    public FaSelection(AccountSpec account, ClientSettings serverSettings) {
        this.account = account;
        this.serverSettings = serverSettings;
    }

    public AccountSpec getAccount() {
        return this.account;
    }

    // The ticket enters orders for one account, without allocations.
    public String getPrimaryAllocation() {
        return null;
    }

    public String getSecondaryAllocation() {
        return null;
    }

    public ClientSettings getServerSettings() {
        return this.serverSettings;
    }
}
