package trader.cm;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import jaccount.AccountBalance;
import jaccount.AccountChangeListener;
import jaccount.AccountSummaryValue;

import stubs.StandInServer;

/**
 * The logged-in account's values at the server (all in USD), loaded again after each of its fills;
 * the listeners are then told of every summary value and balance.
 */
public class AccountModel {
    private final StandInServer server;
    private final String account;
    private final PortfolioModel portfolioModel = new PortfolioModel();
    private final List<AccountChangeListener> listeners = new CopyOnWriteArrayList<>();

    public AccountModel(StandInServer server, String account) {
        this.server = server;
        this.account = account;
        load();
        server.fills().subscribe(account, fill -> {
            load();
            for (AccountChangeListener listener : listeners) {
                portfolioModel.getSummary().values().forEach(listener::summaryChanged);
                portfolioModel.getIbValues().forEach(listener::balanceChanged);
            }
        });
    }

    public PortfolioModel getPortfolioModel() {
        return portfolioModel;
    }

    public void addListener(AccountChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AccountChangeListener listener) {
        listeners.remove(listener);
    }

    // Each currency's cash (rate 1 for USD, else none), then their total as the BASE row.
    private void load() {
        server.fills().summary(account).forEach((key, value) -> portfolioModel.getSummary().put(key,
                new AccountSummaryValue(key, String.valueOf(value), "USD", account)));
        AccountValueList balances = new AccountValueList();
        double total = 0;
        for (Map.Entry<String, Double> cash : server.fills().cash(account).entrySet()) {
            balances.add(new AccountBalance(cash.getKey(), cash.getValue(), "USD".equals(cash.getKey()) ? 1 : Double.NaN, null));
            total += cash.getValue();
        }
        balances.add(new AccountBalance("BASE", total, Double.NaN, null));
        portfolioModel.getIbValues().clear();
        portfolioModel.getIbValues().addAll(balances);
    }
}
