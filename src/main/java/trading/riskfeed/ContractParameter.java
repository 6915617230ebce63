/*
 * Describes one contract taken from its node: the conid, the security type as the asset type, the
 * symbol as the description, and the multiplier as an extended attribute. The asset type decides
 * the product category, and the EV values are constants.
 */
package trading.riskfeed;

import java.math.BigDecimal;

import com.ib.jolt.ref.contract.Contract;
import com.ib.jolt.ref.contract.ContractID;

import jclient.ContractNode;

import jfix.SecurityTypes;

import riskfeed.api.ContractParameterDescriptors;
import riskfeed.api.ProductPortfolioITF$ProductCategory;

public class ContractParameter extends ExtendedAttributes {
    private final ContractID conid;
    private final String assetType;
    private final String description;

    ContractParameter(ContractNode contract) {
        conid = new ContractID(contract.getConid());
        assetType = contract.getSecType();
        description = contract.getSymbol();
        // The multiplier is stored as a BigDecimal under the multiplier descriptor, so readers
        // fetch it through getExtendedAttribute rather than a getter.
        setExtAttrByEAD(ContractParameterDescriptors.MULTIPLIER, BigDecimal.valueOf(contract.getMultiplier()));
    }

    public ContractID getConid() {
        return conid;
    }

    public String getAssetType() {
        return assetType;
    }

    public String getDescription() {
        return description;
    }

    public ProductPortfolioITF$ProductCategory getProductCategory() {
        // The bond test comes first and the option-like check second; any type that matches
        // neither bond, option-like nor forex falls back to Stock.
        if (SecurityTypes.BOND.equals(assetType)) {
            return ProductPortfolioITF$ProductCategory.Bond;
        } else if (Contract.isLikeOpt(assetType)) {
            return ProductPortfolioITF$ProductCategory.Option;
        } else if (SecurityTypes.FOREX.equals(assetType)) {
            return ProductPortfolioITF$ProductCategory.Forex;
        }
        return ProductPortfolioITF$ProductCategory.Stock;
    }

    // The server's contracts carry no EV rule.
    public boolean hasEvRule() {
        return false;
    }

    public String getEvRule() {
        return null;
    }

    public double getEvMultiplier() {
        // Constant 1, as is the price magnifier, in line with the missing EV rule.
        return 1;
    }

    public int getPriceMagnifier() {
        return 1;
    }
}
