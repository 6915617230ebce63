/*
 * Wraps a SecurityDefinition as a key that identifies an order's security and exposes its fields.
 * A key counts as null-like when it is null, is a NullSecurityOrderKey, or has no security;
 * equality, hashing and contract lookup all treat such keys alike. Equality uses conid and
 * currency, while sorting uses the local symbol, so equal keys can sort apart and keys that sort
 * together need not be equal. Contract details come from the shared ClientModel contract cache.
 */
package optionmodel.order;

import jattrib.attribs.holder.ExchangeHolder;

import java.util.ArrayList;
import java.util.List;

import jclient.ClientModel;
import jclient.ContractDetails;

import jfix.ConidExchangePair;
import jfix.SecType;

import jibtypes.ContractKey;
import jibtypes.ExchangeCode;
import jibtypes.ExchangeCodeTable;

import jsecdef.SecurityDefinition;

import jutils.Logger;

import trader.common.data.ContractTarget;

public class SecurityOrderKey implements Comparable {
    public static final SecurityOrderKey NONE = new NullSecurityOrderKey();
    private ExchangeCode exchangeCode;
    private final SecurityDefinition security;
    private final double weight;

    public int getConid() {
        return this.security.getConid();
    }

    public String getSymbol() {
        return this.security.getSymbol();
    }

    public String getCurrency() {
        return this.security.getCurrency();
    }

    public String getExchange() {
        return this.security.getExchange();
    }

    public SecType getSecType() {
        return this.security.getSecType();
    }

    public String getLocalSymbol() {
        return this.security.getLocalSymbol();
    }

    public ConidExchangePair toConidExchangePair() {
        return new ConidExchangePair(getConid(), getCurrency());
    }

    public double getWeight() {
        return this.weight;
    }

    public int getMultiplier() {
        return this.security.getMultiplier();
    }

    public double getStrike() {
        return this.security.getStrike();
    }

    public SecurityDefinition getSecurity() {
        return this.security;
    }

    public boolean isShortable() {
        // A key counts as shortable only for a positive conid, so a zero or negative conid reports
        // false.
        return getConid() > 0;
    }

    public boolean isStock() {
        return this.security.getSecType() == SecType.STOCK;
    }

    public SecurityOrderKey(SecurityDefinition security) {
        this.security = security;
        // The weight defaults to 1. It is replaced only when weight text is present and parses:
        // "2.5" gives 2.5, while "abc" throws, is logged, and leaves 1.
        double weight = 1;
        if (this.security != null) {
            try {
                if (Logger.hasText(this.security.getWeightText())) {
                    weight = Double.parseDouble(this.security.getWeightText());
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
        this.weight = weight;
    }

    public String getTradingClass() {
        return this.security.getTradingClass();
    }

    private ClientModel getPortfolio() {
        return ClientModel.getInstance();
    }

    public static boolean isNull(SecurityOrderKey key) {
        // NONE and a key built from a null security are both null-like under this test.
        return key == null || (key instanceof NullSecurityOrderKey) || key.security == null;
    }

    public ContractDetails getContract() {
        // Null-like keys get ContractDetails.EMPTY rather than a cache lookup.
        ContractDetails details = ContractDetails.EMPTY;
        if (!isNull(this)) {
            // The lookup is by the pair of conid and currency from toConidExchangePair. On a miss,
            // an entry is created from the security.
            details = getPortfolio().getContractCache().find(toConidExchangePair());
            if (details == null) {
                details = getPortfolio().getContractCache().create(this.security);
            }
        }
        return details;
    }

    public void applyContract(ContractTarget target) {
        target.setContract(getContract());
    }

    public ContractKey getExchangeCode() {
        // The exchange code is resolved once and then reused. An id of 0 or below, or an id the
        // table does not know, falls back to ExchangeCode.DEFAULT.
        if (this.exchangeCode == null) {
            if (this.security.getExchangeCodeId() > 0) {
                this.exchangeCode = ExchangeCodeTable.INSTANCE.get(this.security.getExchangeCodeId());
            }
            if (this.exchangeCode == null) {
                this.exchangeCode = ExchangeCode.DEFAULT;
            }
        }
        // A new contract key is built on each call. Valid exchanges are passed through
        // Logger.normalize with "," and DEFAULT_EXCHANGE as its further arguments.
        return getPortfolio().createContractKey(getConid(), getCurrency(), Logger.normalize(this.security.getValidExchanges(), ",", ExchangeHolder.DEFAULT_EXCHANGE), getSecType(), getExchange(), this.exchangeCode);
    }

    public int compareName(SecurityOrderKey other) {
        // A missing security or a null local symbol compares as the empty string, so such keys
        // sort before any named key under String.compareTo.
        String name;
        if (this.security == null) {
            name = "";
        } else {
            name = Logger.nullToEmpty(this.security.getLocalSymbol());
        }
        String otherName;
        if (other.security == null) {
            otherName = "";
        } else {
            otherName = Logger.nullToEmpty(other.security.getLocalSymbol());
        }
        return name.compareTo(otherName);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Combo, basket and mixed keys print only their type. Options print their type's
        // description. Cash prints symbol and exchange, so "A" on "X" gives "A.X". Everything else
        // prints symbol@currency followed by the description.
        if (getSecType() == SecType.COMBO || getSecType() == SecType.BASKET || getSecType() == SecType.MIXED) {
            sb.append(getSecType().toString());
        } else if (getSecType() == SecType.OPTION) {
            sb.append(this.security.getSecType().describe(this.security, true));
        } else if (getSecType() == SecType.CASH) {
            sb.append(this.security.getSymbol());
            sb.append(".");
            sb.append(this.security.getExchange());
        } else {
            sb.append(this.security.getSymbol());
            sb.append("@");
            sb.append(this.security.getCurrency());
            sb.append(" ");
            sb.append(this.security.getSecType().describe(this.security, true));
        }
        return sb.toString();
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SecurityOrderKey) {
            SecurityOrderKey other = (SecurityOrderKey) obj;
            // Two null-like keys are equal, and a null-like key never equals a real one.
            if (isNull(this) || isNull(other)) {
                return isNull(this) && isNull(other);
            }
            if (isNull(this) || isNull(other)) {
                return false;
            }
            // Non-null keys are equal when their conids match and their currencies compare equal
            // through Logger.safeEquals.
            if (getConid() != other.getConid()) {
                return false;
            }
            return Logger.safeEquals(getCurrency(), other.getCurrency());
        }
        return false;
    }

    // Equal keys share a conid, and all null-like keys hash alike.
    public int hashCode() {
        return isNull(this) ? 0 : getConid();
    }

    public static List filter(List list, TradeCancelTask predicate) {
        // The result is a new list holding the matching keys in their original order; the input
        // list is left unchanged.
        List arrayList = new ArrayList();
        for (Object next : list) {
            SecurityOrderKey key = (SecurityOrderKey) next;
            if (predicate.matches(key)) {
                arrayList.add(key);
            }
        }
        return arrayList;
    }

    /**
     * The argument is cast to SecurityOrderKey, so comparing with any other type throws
     * ClassCastException.
     */
    public int compareTo(Object obj) {
        return compareName((SecurityOrderKey) obj);
    }
}
