package belvalio.chart;

import jclient.Contract;

public class TwsChartSettings {

    // The symbol, and the exchange once the contract's details are known: "AAPL @SMART".
    public static String contractDescription(Contract contract) {
        return contract.getExchange() == null ? contract.getSymbol() : contract.getSymbol() + " @" + contract.getExchange();
    }
}
