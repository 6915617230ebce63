package jsecdef;

import jfix.SecType;
import jibtypes.ExchangeCodeTable;
import stubs.StubContract;

/** A security as the server defines it. Options also carry right, strike, expiry and underlying. */
public class SecurityDefinition {
    private final StubContract contract;

    public SecurityDefinition(StubContract contract) {
        this.contract = contract;
    }

    public int getConid() {
        return this.contract.conid;
    }

    // An option's symbol is its local symbol without the last 15 characters: expiry, right, strike.
    public String getSymbol() {
        return this.contract.right == null ? this.contract.symbol : this.contract.symbol.substring(0, this.contract.symbol.length() - 15);
    }

    public String getLocalSymbol() {
        return this.contract.symbol;
    }

    public String getCurrency() {
        return this.contract.currency;
    }

    public String getExchange() {
        return this.contract.exchange;
    }

    public String getValidExchanges() {
        return this.contract.exchange;
    }

    public int getExchangeCodeId() {
        return ExchangeCodeTable.INSTANCE.idOf(this.contract.exchange);
    }

    public SecType getSecType() {
        return SecType.of(this.contract.secType);
    }

    public String getTradingClass() {
        return getSymbol();
    }

    public int getMultiplier() {
        return this.contract.multiplier;
    }

    public double getStrike() {
        return this.contract.strike;
    }

    public String getRight() {
        return this.contract.right;
    }

    public String getExpiry() {
        return this.contract.expiry;
    }

    public int getUnderlyingConid() {
        return this.contract.underlyingConid;
    }

    // The stand-in's definitions carry no weight.
    public String getWeightText() {
        return null;
    }
}
