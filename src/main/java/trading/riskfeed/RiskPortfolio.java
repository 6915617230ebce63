package trading.riskfeed;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.ib.jolt.ref.interest.Currency;

import riskfeed.api.ProductPortfolioITF$ProductCategory;

/**
 * A portfolio at the engine: its published positions by product category, the currencies it
 * holds and its cash balances. The engine finds it by name while it is started.
 */
public class RiskPortfolio {
    private final String name;
    private final Map productPortfolios = new ConcurrentHashMap();
    private final Set currencies = ConcurrentHashMap.newKeySet();
    // Currency -> value in the base currency
    private final Map balances = new ConcurrentHashMap();

    RiskPortfolio(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void start() {
        RiskEngine.getInstance().addPortfolio(this);
    }

    public void stop() {
        RiskEngine.getInstance().removePortfolio(name);
    }

    public void dispose() {
        productPortfolios.clear();
        currencies.clear();
        balances.clear();
    }

    public Map getProductPortfolio(ProductPortfolioITF$ProductCategory category) {
        return (Map) productPortfolios.computeIfAbsent(category, c -> new ConcurrentHashMap());
    }

    public void addCurrency(Currency currency) {
        currencies.add(currency);
    }

    // The currency's rate comes with its balances from now on.
    public void updateFxRate(Currency currency) {
        addCurrency(currency);
    }

    public void updateBalance(Currency currency, double value, double rate) {
        balances.put(currency, Double.valueOf(value * rate));
    }

    public Map getBalances() {
        return balances;
    }
}
