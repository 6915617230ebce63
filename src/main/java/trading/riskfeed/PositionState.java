package trading.riskfeed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ia.TradeNode;

/**
 * What the server said of one position: quantity, cost and realized P&L from its position records,
 * fills in between, and today's executions for the daily P&L.
 */
class PositionState {
    final CostBasis costBasis = new CostBasis();

    private double quantity;
    private double multiplier = 1;
    private double realizedPnl = Double.NaN;
    private double priorClose = Double.NaN;
    // exec id -> {signed quantity, price}
    private final Map trades = new HashMap();
    private boolean closed;

    void update(TradeNode position, double multiplier) {
        this.quantity = position.getQuantity();
        this.multiplier = multiplier;
        costBasis.setCost(position.getAverageCost());
        costBasis.setAveragePrice(position.getAverageCost() / multiplier);
        realizedPnl = position.getRealizedPnl();
        priorClose = position.getPriorClose();
    }

    void addQuantity(double filled) {
        quantity += filled;
    }

    void addTrade(TradeNode trade) {
        trades.put(trade.getExecId(), new double[] { trade.getFilled(), trade.getPrice() });
    }

    void removeTrade(TradeNode trade) {
        trades.remove(trade.getExecId());
    }

    double getQuantity() {
        return quantity;
    }

    CostBasis getCostBasis() {
        return costBasis;
    }

    double getAverageCost() {
        return costBasis.getAveragePrice();
    }

    double getRealizedPnl() {
        return realizedPnl;
    }

    // quantity * (price * multiplier - cost per contract)
    double getPnl(double price) {
        return quantity * (price * multiplier - costBasis.getCost());
    }

    /**
     * The quantity held at the last close gains from that close, today's trades from their prices.
     * Example: 100 held at a close of 10, 50 bought today at 11, price 12: 100 * 2 + 50 * 1 = 250.
     */
    double getDailyPnl(double price) {
        double held = quantity;
        double pnl = 0;
        Iterator it = trades.values().iterator();
        while (it.hasNext()) {
            double[] trade = (double[]) it.next();
            held -= trade[0];
            pnl += trade[0] * (price - trade[1]);
        }
        if (held != 0) {
            pnl += held * (price - priorClose);
        }
        return pnl * multiplier;
    }

    boolean isClosed() {
        return closed;
    }

    void close() {
        closed = true;
    }

    void reopen() {
        closed = false;
    }
}
