package ia;

/**
 * A server record for one contract and model: an execution (signed quantity filled, price, time)
 * or a position (quantity, average cost per contract, realized P&L, the price at the last close).
 */
public class TradeNode {
    private final int conid;
    private final String model;
    private String execId;
    private int filled;
    private double price = Double.NaN;
    private long time;
    private double quantity;
    private double averageCost = Double.NaN;
    private double realizedPnl = Double.NaN;
    private double priorClose = Double.NaN;

    public TradeNode(int conid, String model, String execId, int filled, double price, long time) {
        this.conid = conid;
        this.model = model;
        this.execId = execId;
        this.filled = filled;
        this.price = price;
        this.time = time;
    }

    public TradeNode(int conid, String model, double quantity, double averageCost, double realizedPnl, double priorClose) {
        this.conid = conid;
        this.model = model;
        this.quantity = quantity;
        this.averageCost = averageCost;
        this.realizedPnl = realizedPnl;
        this.priorClose = priorClose;
    }

    public int getConid() {
        return conid;
    }

    public String getModel() {
        return model;
    }

    public String getExecId() {
        return execId;
    }

    // Negative when sold.
    public int getFilled() {
        return filled;
    }

    public double getPrice() {
        return price;
    }

    public long getTime() {
        return time;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getAverageCost() {
        return averageCost;
    }

    public double getRealizedPnl() {
        return realizedPnl;
    }

    public double getPriorClose() {
        return priorClose;
    }
}
