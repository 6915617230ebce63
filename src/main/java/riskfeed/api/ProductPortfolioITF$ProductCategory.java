/*
 * The four product categories: stock, option, bond and forex.
 */
package riskfeed.api;

public enum ProductPortfolioITF$ProductCategory {
    Stock,
    Option,
    Bond,
    Forex
}
