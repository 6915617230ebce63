/*
 * Per-configuration risk state. It holds the config, a risk portfolio named after the config's
 * portfolio, and the latest maintenance margin, initial margin and net liquidation. The three
 * values are volatile and null until first set, so readers on other threads see the last value
 * written.
 */
package trading.riskfeed;

import ia.ConfigContext;

import riskfeed.api.ValueWithCurrencyITF;

public class RiskState {
    private final ConfigContext config;
    private final RiskPortfolio riskPortfolio;
    private volatile ValueWithCurrencyITF maintMarginReq;
    private volatile ValueWithCurrencyITF initMarginReq;
    private volatile ValueWithCurrencyITF netLiquidation;

    public RiskState(ConfigContext config) {
        this.config = config;
        // The name is read once here, so the portfolio keeps it even if the config's portfolio
        // changes later.
        this.riskPortfolio = new RiskPortfolio(config.getPortfolio().getName());
    }

    public ConfigContext getConfig() {
        return config;
    }

    public RiskPortfolio getRiskPortfolio() {
        return riskPortfolio;
    }

    public ValueWithCurrencyITF getMaintMarginReq() {
        return maintMarginReq;
    }

    public void setMaintMarginReq(ValueWithCurrencyITF maintMarginReq) {
        this.maintMarginReq = maintMarginReq;
    }

    public ValueWithCurrencyITF getInitMarginReq() {
        return initMarginReq;
    }

    public void setInitMarginReq(ValueWithCurrencyITF initMarginReq) {
        this.initMarginReq = initMarginReq;
    }

    public ValueWithCurrencyITF getNetLiquidation() {
        return netLiquidation;
    }

    public void setNetLiquidation(ValueWithCurrencyITF netLiquidation) {
        this.netLiquidation = netLiquidation;
    }
}
