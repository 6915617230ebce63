package ia;

import java.util.Map;

import jaccount.PortfolioType;

/**
 * A portfolio the risk feed runs for. A real one holds the account's positions at the server; any
 * other (a what-if portfolio) holds its own, by conid.
 */
public class Portfolio {
    private final String name;
    private final PortfolioType type;
    private final boolean real;
    private final boolean accountSpecific;
    private final Map positions;

    public Portfolio(String name, PortfolioType type, boolean real, boolean accountSpecific, Map positions) {
        this.name = name;
        this.type = type;
        this.real = real;
        this.accountSpecific = accountSpecific;
        this.positions = positions;
    }

    public String getName() {
        return name;
    }

    public PortfolioType getType() {
        return type;
    }

    public boolean isReal() {
        return real;
    }

    // One account's portfolio, not several accounts together.
    public boolean isAccountSpecific() {
        return accountSpecific;
    }

    public Object findPosition(int conid) {
        return positions.get(Integer.valueOf(conid));
    }
}
