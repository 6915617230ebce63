/*
 * Security type codes as server strings; FOREX equals SecType.CASH's code.
 */
package jfix;

public class SecurityTypes {
    public static final String FOREX = "CASH";
    public static final String BOND = "BOND";
}
