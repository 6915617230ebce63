package trading.riskfeed;

class CostBasis {
    // Per contract (average price times multiplier), as the server sends it.
    private double cost = Double.NaN;
    private double averagePrice = Double.NaN;

    double getCost() {
        return cost;
    }

    void setCost(double cost) {
        this.cost = cost;
    }

    double getAveragePrice() {
        return averagePrice;
    }

    void setAveragePrice(double averagePrice) {
        this.averagePrice = averagePrice;
    }
}
