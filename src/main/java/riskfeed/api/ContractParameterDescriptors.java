/*
 * Holds the display key of the contract multiplier parameter.
 */
package riskfeed.api;

public interface ContractParameterDescriptors {
    String MULTIPLIER = "Multiplier";
}
