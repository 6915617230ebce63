package jaccount;

// Where the holdings are: at the broker, away at another broker, or in transit between them.
public enum PortfolioType {
    IB,
    AWAY,
    PENDING
}
