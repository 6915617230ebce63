/*
 * Holds a portfolio, its risk settings and whether the option data service is used, all fixed at
 * construction.
 */
package ia;

public class ConfigContext {
    private final Portfolio portfolio;
    private final RiskSettings settings;
    private final boolean serviceEnabled;

    public ConfigContext(Portfolio portfolio, RiskSettings settings, boolean serviceEnabled) {
        this.portfolio = portfolio;
        this.settings = settings;
        this.serviceEnabled = serviceEnabled;
    }

    public Portfolio getPortfolio() {
        return portfolio;
    }

    public RiskSettings getSettings() {
        return settings;
    }

    // Whether option greeks are asked of the option data service.
    public boolean isServiceEnabled() {
        return serviceEnabled;
    }
}
