/*
 * Links a contract's parameters and risk measure to the risk of its underlying. This forms a chain
 * that ends at a contract with no underlying, and it records the owners that hold the contract.
 */
package trading.riskfeed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import riskfeed.api.ProductPortfolioITF$ProductCategory;

public class ContractRisk {
    private final ContractParameter contractParameter;
    private final RiskMeasure measure;
    /**
     * Null at the end of the chain; getGenericUltimateUnderlyingRisk walks these links.
     */
    private final ContractRisk underlyingRisk;
    // The positions holding the contract, directly or through a derivative.
    private final Set owners = ConcurrentHashMap.newKeySet();

    ContractRisk(ContractParameter contractParameter, RiskMeasure measure, ContractRisk underlyingRisk) {
        this.contractParameter = contractParameter;
        this.measure = measure;
        this.underlyingRisk = underlyingRisk;
    }

    public ContractParameter getContractParameter() {
        return contractParameter;
    }

    public RiskMeasure getMeasure() {
        return measure;
    }

    /**
     * Returns the same measure as getMeasure.
     */
    public RiskMeasure getRiskMeasure() {
        return measure;
    }

    public ProductPortfolioITF$ProductCategory getProductCategory() {
        return contractParameter.getProductCategory();
    }

    public ContractRisk getUnderlyingRisk() {
        return underlyingRisk;
    }

    // The end of the underlying chain; this one when it has no underlying.
    public ContractRisk getGenericUltimateUnderlyingRisk() {
        ContractRisk risk = this;
        // For a chain A to B to C, a call on A steps to B, then to C, and returns C.
        while (risk.underlyingRisk != null) {
            risk = risk.underlyingRisk;
        }
        return risk;
    }

    public void addOwner(String owner) {
        // Owners form a concurrent set, so adding the same owner twice keeps one entry, and adds
        // from several threads need no lock.
        owners.add(owner);
    }
}
