/*
 * Shared FIX values; ContractCache treats ANY_TYPE as a security type matching every contract.
 */
package jfix;

public class FixValues {
	public static final String ANY_TYPE = "ANY";
}
