/*
 * A published risk position: a contract risk, a quantity that can change, and the product
 * portfolio map it lives in. It is identified by a position key built from the contract's conid
 * and the model. The engine adds it to that map and removes it by this key, setting the removed
 * flag to match.
 */
package trading.riskfeed;

import java.math.BigDecimal;
import java.util.Map;

import com.ib.jolt.ref.contract.ContractID;

// Removed while the engine does not hold it.
public class RiskPosition extends ExtendedAttributes {
    public static final String DEFAULT_TYPE = "POSITION";

    private final ContractRisk contractRisk;
    private final Map productPortfolio;
    private final PositionKey positionKey;
    /**
     * Volatile, so a quantity set on one thread is seen by readers on others.
     */
    private volatile BigDecimal quantity;
    private volatile boolean removed;

    // The type and the flags (real portfolio, greeks calculated) are not used here.
    public RiskPosition(ContractRisk contractRisk, BigDecimal quantity, String type, Map productPortfolio,
            boolean real, boolean calculateGreeks, String model) {
        this.contractRisk = contractRisk;
        this.quantity = quantity;
        this.productPortfolio = productPortfolio;
        // Built from the contract risk's conid, so the risk must be assigned before this line.
        this.positionKey = new PositionKey(getConid().getConid(), model);
    }

    public ContractRisk getContractRisk() {
        return contractRisk;
    }

    public ContractID getConid() {
        return contractRisk.getContractParameter().getConid();
    }

    public String getSymbol() {
        return contractRisk.getContractParameter().getDescription();
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public String getOwnerId() {
        // The key record's string form, which holds both the conid and the model.
        return positionKey.toString();
    }

    public boolean isRemoved() {
        return removed;
    }

    PositionKey getPositionKey() {
        return positionKey;
    }

    Map getProductPortfolio() {
        return productPortfolio;
    }

    void setRemoved(boolean removed) {
        this.removed = removed;
    }
}
